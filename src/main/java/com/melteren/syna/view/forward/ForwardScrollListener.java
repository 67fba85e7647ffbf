/*
 * Pauses the fragment's image loader while the list is flinging and resumes it for any other
 * scroll state, so avatar loading waits until fast scrolling settles down again.
 */
package com.melteren.syna.view.forward;

import android.widget.AbsListView;

class ForwardScrollListener implements AbsListView.OnScrollListener {
    final ConversationListFragment fragment;

    ForwardScrollListener(ConversationListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
            fragment.imageLoader.setPauseWork(true);
        else
            fragment.imageLoader.setPauseWork(false);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
