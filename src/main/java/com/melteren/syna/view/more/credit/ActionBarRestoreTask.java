/*
 * Runs on a worker thread after a credit refresh has ended: it waits while RefreshDoneTask slides
 * the guide view out of the action bar, then posts CreditsActionBarUpdater to put the action bar's
 * icon and title back.
 */
package com.melteren.syna.view.more.credit;

import android.view.animation.AnimationUtils;

import com.melteren.syna.R;

class ActionBarRestoreTask implements Runnable {
    final CreditsActivity activity;

    ActionBarRestoreTask(CreditsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(AnimationUtils.loadAnimation(activity, R.anim.slide_out_to_top).getDuration());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new CreditsActionBarUpdater(this));
    }
}
