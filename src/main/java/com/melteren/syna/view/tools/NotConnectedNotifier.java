/*
 * A Runnable that shows the not-connected error dialog. CallRunnable posts it to the UI thread
 * when SipManager is not ready, passing itself as parent.
 */
package com.melteren.syna.view.tools;

import android.app.Activity;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class NotConnectedNotifier implements Runnable {
    final CallRunnable parent;
    private final Activity activity;

    NotConnectedNotifier(CallRunnable callRunnable, Activity activity) {
        this.parent = callRunnable;
        this.activity = activity;
    }


    @Override
    public void run() {
        DialogFactory.createErrorDialog(activity, activity.getString(R.string.you_are_not_connected)).show();
    }
}
