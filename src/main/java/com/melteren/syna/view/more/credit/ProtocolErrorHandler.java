/*
 * Runs on the UI thread for a ClientProtocolException from the credit fetch. It shows the generic
 * web-service error text unless creditUpdated is true, then dismisses the progress dialog.
 */
package com.melteren.syna.view.more.credit;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

class ProtocolErrorHandler implements Runnable {
    final CreditTask task;

    ProtocolErrorHandler(CreditTask task) {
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
