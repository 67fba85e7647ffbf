/*
 * Sends the stored text through MultipleRecipientMessageActivity.sendText with an empty string as
 * the first argument; the text is fixed when the runnable is built.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

class RecipientMessageSender implements Runnable {
    private final String recipientMessage;
    final MultipleRecipientMessageActivity activity;

    RecipientMessageSender(final MultipleRecipientMessageActivity multipleRecipientMessageActivity, final String recipientMessage) {
        this.activity = multipleRecipientMessageActivity;
        this.recipientMessage = recipientMessage;
    }

    @Override
    public void run() {
        activity.sendText("", recipientMessage);
    }
}
