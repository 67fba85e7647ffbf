/*
 * Stops the refresh spinner; RateActivity posts it to the UI thread when a fetch ends.
 */
package com.melteren.syna.view.more.rate;

class HideRefreshRunnable implements Runnable{
    final RateActivity activity;

    HideRefreshRunnable(RateActivity a){
        activity = a;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
    }
}
