/*
 * Drives the fragment's shared imageLoader from the list's scroll state.
 */
package com.melteren.syna.view.logs;

import android.widget.AbsListView;

/**
 * Pauses contact photo loading while the list is flinging.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final CallLogFragment fragment;


    ScrollListener(CallLogFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            // Stop thumbnail loading when flinging.
            fragment.imageLoader.setPauseWork(true);
        } else {
            // The idle and touch-scroll states both resume loading, so photos for rows that
            // scrolled into view during a fling load once it ends.
            fragment.imageLoader.setPauseWork(false);
        }

    }

    /**
     * Position changes need no work here; only state changes matter.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

}
