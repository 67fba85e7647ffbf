/*
 * Runnable that empties the owner fragment's message input box. It touches a view, so it has to
 * run on the UI thread.
 */
package com.melteren.syna.view.conversation.conversationpage;

class ClearInputRunnable implements Runnable {

    final ConversationTextBoxFragment owner;

    ClearInputRunnable(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.messageEditText.setText("");
    }
}
