/*
 * Runs on the UI thread when the credit fetch throws NetworkErrorException. It shows the network
 * error text unless creditUpdated is already true, then always dismisses the progress dialog.
 */
package com.melteren.syna.view.more.credit;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

class NetworkErrorHandler implements Runnable {
    final CreditTask task;

    NetworkErrorHandler(CreditTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (!task.creditUpdated) {
            DialogFactory.createErrorDialog(task.fragment.fragment.getActivity(), task.fragment.fragment.getString(R.string.error_network_solution)).show();
        }
        ProgressDialogManager.getInstance(task.fragment.fragment.getActivity()).dismiss();
    }
}
