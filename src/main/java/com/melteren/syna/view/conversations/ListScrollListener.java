package com.melteren.syna.view.conversations;

import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener
{
    final ConversationListFragment owner;

    ListScrollListener(final ConversationListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                         final int totalItemCount) {
    }

    /**
     * Idle and touch scrolling both resume loading so visible avatars fill in once the fling
     * settles.
     */
    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
        // Avatar loading is paused while the list is flinging
        if (scrollState == SCROLL_STATE_FLING) {
            this.owner.avatarLoader.setPauseWork(true);
            return;
        }
        this.owner.avatarLoader.setPauseWork(false);
    }
}
