/*
 * A Runnable that shows the network-error dialog. startCall posts it with runOnUiThread when no
 * network connection is present.
 */
package com.melteren.syna.view.tools;

import android.app.Activity;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class NetworkErrorNotifier implements Runnable {

    private final Activity activity;

    NetworkErrorNotifier(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(activity, activity.getString(R.string.error_network_solution)).show();
    }
}
