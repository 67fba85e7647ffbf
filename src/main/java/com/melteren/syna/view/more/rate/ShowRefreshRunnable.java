/*
 * Starts the refresh spinner; RateActivity posts it to the UI thread when a fetch begins.
 */
package com.melteren.syna.view.more.rate;

class ShowRefreshRunnable implements Runnable{

    final RateActivity activity;

    ShowRefreshRunnable(RateActivity a){
        activity = a;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(true);
    }
}
