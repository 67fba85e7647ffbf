package com.melteren.syna.view.conversation.conversationpage;

/**
 * Jumps the list to a fixed position without animation.
 */
class ScrollToPositionRunnable implements Runnable {

    final ConversationContainer.MessageAdapter item;
    private final int position;


    ScrollToPositionRunnable(ConversationContainer.MessageAdapter item, int pos) {
        this.item = item;
        this.position = pos;
    }

    public void run() {
        item.container.getListView().setSelection(this.position);
    }
}
