/*
 * Jumps the conversation list straight to a fixed row position, without animation, when run.
 */
package com.melteren.syna.view.conversation.conversationpage;

class ScrollToPositionRunnable implements Runnable {

    final ConversationContainer.MessageAdapter adapter;
    private final int position;


    ScrollToPositionRunnable(ConversationContainer.MessageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public void run() {
        adapter.container.getListView().setSelection(this.position);
    }
}
