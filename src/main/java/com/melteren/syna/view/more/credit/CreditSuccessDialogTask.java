/*
 * Shows the message of the failed credit-code response in an error dialog on the UI thread and
 * marks dialogShown, so a later credit update in the same run skips its message.
 */
package com.melteren.syna.view.more.credit;

import com.melteren.syna.view.components.dialog.DialogFactory;
import mobi.melteren.ott.response.ErrorResponse;

class CreditSuccessDialogTask implements Runnable {
    final CreditTask task;
    private final ErrorResponse response;

    CreditSuccessDialogTask(CreditTask task, ErrorResponse response) {
        this.task = task;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            // Set before the dialog is built, so the flag is true even if createErrorDialog
            // throws.
            task.dialogShown = true;
            DialogFactory.createErrorDialog(task.fragment.fragment.getActivity(), response.getMessage()).show();
        } catch (org.json.JSONException e1) {
            e1.printStackTrace();
        }

    }
}
