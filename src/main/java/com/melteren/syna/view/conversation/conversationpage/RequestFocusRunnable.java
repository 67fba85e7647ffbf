/*
 * Moves input focus to the owner's message box. It is a view call, so it runs on the UI thread.
 */
package com.melteren.syna.view.conversation.conversationpage;

class RequestFocusRunnable implements Runnable {

    final ConversationTextBoxFragment owner;

    RequestFocusRunnable(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.messageEditText.requestFocus();
    }
}
