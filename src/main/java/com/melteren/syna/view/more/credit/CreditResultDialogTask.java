/*
 * Reports a failed account fetch on the UI thread. It shows the response message in an error
 * dialog unless creditUpdated is already true, then dismisses the progress dialog.
 */
package com.melteren.syna.view.more.credit;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;
import mobi.melteren.ott.response.AccountResponse;

class CreditResultDialogTask implements Runnable {
    final CreditTask task;
    private final AccountResponse response;

    CreditResultDialogTask(CreditTask task, AccountResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        if (!task.creditUpdated) {

            try {
                DialogFactory.createErrorDialog(task.fragment.fragment.getActivity(), response.getMessage()).show();
            } catch (org.json.JSONException e1) {
                DialogFactory.createErrorDialog(task.fragment.fragment.getActivity(), task.fragment.fragment.getString(R.string.error_web_service)).show();
                e1.printStackTrace();
            }
        }
        // Dismissed in every case, whether or not a dialog was shown.
        ProgressDialogManager.getInstance(task.fragment.fragment.getActivity()).dismiss();
    }
}
