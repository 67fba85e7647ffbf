/*
 * Posted to the UI thread when the bundle request returns an error, it shows the server's own
 * message from the AccountResponse in an error dialog.
 */
package com.melteren.syna.view.registeration.accesscode;

import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;
import mobi.melteren.ott.response.AccountResponse;

class ShowVerifyResultRunnable implements Runnable {

    final VerifyCodeThread verifyThread;
    private final AccountResponse result;

    ShowVerifyResultRunnable(VerifyCodeThread verifyThread, AccountResponse result) {
        super();
        this.verifyThread = verifyThread;
        this.result = result;
    }

    @Override
    public void run() {

        try {
            DialogFactory .createErrorDialog(this.verifyThread.fragment.getActivity(), result.getMessage()).show();
        } catch (org.json.JSONException e) {
            e.printStackTrace();
            this.verifyThread.fragment.getActivity().runOnUiThread(
                    new ShowWebErrorFromResultRunnable(this));
            ProgressDialogManager.getInstance(
                    this.verifyThread.fragment.getActivity()).dismiss();
        }
    }
}
