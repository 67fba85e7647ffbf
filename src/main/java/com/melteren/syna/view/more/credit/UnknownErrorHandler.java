/*
 * Runs on the UI thread for any exception not caught earlier, such as a parse failure. Since
 * creditUpdated may already be true then, it sometimes only dismisses the progress dialog.
 */
package com.melteren.syna.view.more.credit;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

class UnknownErrorHandler implements Runnable {
    final CreditTask task;

    UnknownErrorHandler(CreditTask task) {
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
