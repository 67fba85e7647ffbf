package com.melteren.syna.view.forward;

import android.widget.AbsListView;

/**
 * While the list flings, image loading is paused, and it resumes in every other scroll state.
 */
class ForwardScrollListener implements AbsListView.OnScrollListener {
    final ConversationListFragment fragment;

    ForwardScrollListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {
        // Pausing during a fling avoids loading images for rows that scroll past at once.
        if (i == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            fragment.imageLoader.setPauseWork(true);
        else
            fragment.imageLoader.setPauseWork(false);
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {
    }
}
