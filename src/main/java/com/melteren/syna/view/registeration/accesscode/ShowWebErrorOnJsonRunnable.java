/*
 * VerifyCodeThread's JSONException handler posts this to the UI thread and dismisses the progress
 * dialog right after posting it.
 */
package com.melteren.syna.view.registeration.accesscode;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

/**
 * Shown when verification throws JSONException, with the generic web-service text.
 */
class ShowWebErrorOnJsonRunnable implements Runnable {

    final VerifyCodeThread verifyThread;

    ShowWebErrorOnJsonRunnable(VerifyCodeThread verifyThread) {
        super();
        this.verifyThread = verifyThread;
    }

    @Override
    public void run() {
        // The activity is looked up when the dialog is built, not when the runnable was created.
        DialogFactory .createErrorDialog(
                this.verifyThread.fragment.getActivity(),
                this.verifyThread.fragment.getString(R.string.error_web_service)).show();
    }
}
