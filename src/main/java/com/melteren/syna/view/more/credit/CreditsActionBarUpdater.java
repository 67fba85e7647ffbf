/*
 * Resets the credits activity's action bar to the home icon, up arrow, credits icon and title, and
 * hides guideView. It reaches the activity through its owning ActionBarRestoreTask and touches
 * views, so it must run on the UI thread.
 */
package com.melteren.syna.view.more.credit;

import android.app.ActionBar;
import android.view.View;

import com.melteren.syna.R;

class CreditsActionBarUpdater implements Runnable {
    final ActionBarRestoreTask owner;

    CreditsActionBarUpdater(ActionBarRestoreTask restoreTask) {
        this.owner = restoreTask;
    }

    @Override
    public void run() {
        owner.activity.guideView.setVisibility(View.GONE);
        owner.activity.actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar
                .DISPLAY_SHOW_TITLE);
        owner.activity.actionBar.setDisplayHomeAsUpEnabled(true);
        owner.activity.actionBar.setIcon(R.drawable.ic_action_credits);
        owner.activity.actionBar.setTitle(owner.activity.getString(R.string.credits));

    }
}
