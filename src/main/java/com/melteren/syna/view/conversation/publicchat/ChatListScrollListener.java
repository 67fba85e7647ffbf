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
     * Any state other than a fling resumes image loading, including touch scrolling and idle.
     */
    @Override
    public void onScrollStateChanged(android.widget.AbsListView absListView, int scrollState) {
        // Image loading is paused while the list flings
        if (scrollState == SCROLL_STATE_FLING)
            owner.imageLoader.setPauseWork(true);
        else
            owner.imageLoader.setPauseWork(false);
    }
}
