package com.melteren.syna.view.conversation.publicchat;

class ChatListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final PublicChatFragment owner;

    ChatListScrollListener(PublicChatFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onScroll(android.widget.AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Any state other than 2 clears the busy flag, including touch scrolling and idle.
     */
    @Override
    public void onScrollStateChanged(android.widget.AbsListView absListView, int scrollState) {
        // 2 is the fling state: the handler is marked busy while the list flings
        if (scrollState == 2)
            owner.scrollHandler.setPauseWork(true);
        else
            owner.scrollHandler.setPauseWork(false);
    }
}
