/*
 * Runs on the UI thread after the server returns an error. It notifies the activity through
 * onRefreshFinished, then shows an error dialog with the server's message.
 */
package com.melteren.syna.view.more.credit;

import android.app.Dialog;

import com.melteren.syna.view.components.dialog.DialogFactory;
import mobi.melteren.ott.response.AccountResponse;

class ShowResultDialogRunnable implements Runnable {
    final CreditRefreshTask task;
    private final AccountResponse response;

    ShowResultDialogRunnable(CreditRefreshTask task, AccountResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            task.fragment.listener.onRefreshFinished();
            final Dialog dialog = DialogFactory.createErrorDialog(task.fragment
                    .getActivity(), response.getMessage());
            dialog.show();
        } catch (org.json.JSONException e) {
            // If JSONException is thrown, it is only printed and no dialog appears.
            e.printStackTrace();
        }
    }
}
