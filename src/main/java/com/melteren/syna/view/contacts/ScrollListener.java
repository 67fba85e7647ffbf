/*
 * Scroll handler for the contact list. It pauses the list's bitmap loader during a fling and
 * resumes it on every other scroll state, idle or touch scrolling.
 */
package com.melteren.syna.view.contacts;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class ScrollListener implements OnScrollListener {
    final ContactsListView owner;

    ScrollListener(ContactsListView owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading pauses while the list is flinging
        if(scrollState == OnScrollListener.SCROLL_STATE_FLING) {
            this.owner.bitmapLoader.setPauseWork(true);
        } else {
            this.owner.bitmapLoader.setPauseWork(false);
        }

    }

    /**
     * Scroll positions are not used.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
