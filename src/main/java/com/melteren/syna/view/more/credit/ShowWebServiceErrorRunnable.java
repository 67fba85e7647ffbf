/*
 * Shows an error dialog with the web-service error message on the UI thread. CreditRefreshTask
 * posts it when the fetch throws JSONException.
 */
package com.melteren.syna.view.more.credit;

import android.app.Dialog;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowWebServiceErrorRunnable implements Runnable {
    final CreditRefreshTask task;

    ShowWebServiceErrorRunnable(CreditRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final Dialog dialog = DialogFactory.createErrorDialog(task.fragment
                .getActivity(), task.fragment.getString(R.string.error_web_service));
        dialog.show();
    }
}
