package com.melteren.syna.view.conversation.conversationpage;

/**
 * Jumps the list to a fixed position without animation.
 */
class ScrollToPositionRunnable implements Runnable {

    final ConversationContainer.MessageAdapter adapter;
    private final int position;


    ScrollToPositionRunnable(ConversationContainer.MessageAdapter adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    public void run() {
        adapter.container.getListView().setSelection(this.position);
    }
}
