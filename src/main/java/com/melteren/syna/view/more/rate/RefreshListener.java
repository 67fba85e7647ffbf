/*
 * Receives swipe-to-refresh gestures from RateActivity's layout, holding the activity that
 * registered it.
 */
package com.melteren.syna.view.more.rate;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener{

    final RateActivity activity;

    RefreshListener(RateActivity a){
        activity = a;
    }

    @Override
    public void onRefresh() {
    }
}
