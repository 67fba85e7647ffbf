/*
 * Starts a new CallLogFragment.RefreshTask on every pull-to-refresh gesture. A fresh task is
 * needed each time because an AsyncTask instance can be executed only once.
 */
package com.melteren.syna.view.logs;

import android.widget.ListView;

import com.melteren.syna.view.components.pulltorefresh.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final CallLogFragment fragment;

    RefreshListener(CallLogFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        CallLogFragment.RefreshTask refreshTask = fragment.new RefreshTask();
        refreshTask.execute();
    }
}
