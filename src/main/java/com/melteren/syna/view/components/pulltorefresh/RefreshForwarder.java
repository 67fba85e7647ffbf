package com.melteren.syna.view.components.pulltorefresh;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

/**
 * Hands the swipe layout's refresh to the owner's listener, with the pulled view.
 */
class RefreshForwarder<V extends View> implements SwipeRefreshLayout.OnRefreshListener {

    private final PullToRefreshBase<V> view;
    private final PullToRefreshBase.OnRefreshListener<V> listener;

    RefreshForwarder(PullToRefreshBase<V> view, PullToRefreshBase.OnRefreshListener<V> listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onRefresh() {
        System.out.println("DBG onRefresh"); listener.onRefresh(view);
    }
}
