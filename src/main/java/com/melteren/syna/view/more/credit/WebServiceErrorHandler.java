/*
 * Runs on the UI thread when the credit fetch throws JSONException. It shows the generic web-service
 * error text unless creditUpdated is already true, and it dismisses the progress dialog either
 * way.
 */
package com.melteren.syna.view.more.credit;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

class WebServiceErrorHandler implements Runnable {
    final CreditTask task;

    WebServiceErrorHandler(CreditTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.creditUpdated) {
            DialogFactory.createErrorDialog(task.fragment.fragment.getActivity(), task.fragment.fragment.getString(R.string.error_web_service)).show();
        }
        ProgressDialogManager.getInstance(task.fragment.fragment.getActivity()).dismiss();
    }
}
