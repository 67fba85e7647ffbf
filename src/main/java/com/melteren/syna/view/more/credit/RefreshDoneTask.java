/*
 * Ends a swipe refresh on the UI thread. It stops the spinner, restores the up arrow and slides
 * the guide view out, but it leaves the display options and custom view set by
 * CreditRefreshListener as they are.
 */
package com.melteren.syna.view.more.credit;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.melteren.syna.R;

class RefreshDoneTask implements Runnable {
    final CreditsActivity activity;

    RefreshDoneTask(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshLayout.setRefreshing(false);
        activity.actionBar.setDisplayHomeAsUpEnabled(true);
        Animation slideOut = AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top);

        // Sets an animation to the View
        activity.guideView.startAnimation(slideOut);
        activity.guideView.setVisibility(View.GONE);
    }
}
