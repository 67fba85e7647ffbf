/*
 * Scroll listener for the conversation list. When the list reaches the bottom it tells the
 * conversation listener, and while the list is flinging it pauses the avatar, thumbnail and object
 * thumbnail loaders, the scroll-sensitive loader and the shared fling notifier, resuming them in
 * any other scroll state.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.widget.AbsListView;

import com.melteren.syna.view.tools.imaging.scroll.ScrollStateNotifier;

class ListScrollListener implements AbsListView.OnScrollListener {

    final ConversationContainer page;
    int scrollState;

    ListScrollListener(ConversationContainer page) {
        this.page = page;
        this.scrollState = SCROLL_STATE_IDLE;
    }


    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        switch (view.getId()) {
            case android.R.id.list:
                // This is true when the last row is on screen. For example, first 40 plus 10
                // visible equals 50 total. It fires on every scroll callback while at the bottom,
                // not just once.
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    page.conversationListener.setNewMessageVisibility(1);
                }
                break;
        }
    }


    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Only a fling pauses work. Touch scrolling and idle both resume loading, so images keep
        // arriving while a finger drags the list.
        if (scrollState == SCROLL_STATE_FLING) {
            page.avatarLoader.setPauseWork(true);
            page.thumbnailLoader.setPauseWork(true);
            page.objectThumbnailLoader.setPauseWork(true);
            page.scrollSensitiveLoader.setPaused(true);
            ScrollStateNotifier.getInstance(page.getActivity()).setFlinging(true);
        } else {
            page.avatarLoader.setPauseWork(false);
            page.thumbnailLoader.setPauseWork(false);
            page.objectThumbnailLoader.setPauseWork(false);
            ScrollStateNotifier.getInstance(page.getActivity()).setFlinging(false);
            page.scrollSensitiveLoader.setPaused(false);
        }
    }
}
