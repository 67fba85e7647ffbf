/*
 * VerifyCodeThread posts this when the bundle request succeeds but returns no username or
 * password; it shows the error_web_service text in an error dialog.
 */
package com.melteren.syna.view.registeration.accesscode;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowWebErrorOnNullResponseRunnable implements Runnable {

    final VerifyCodeThread verifyThread;

    ShowWebErrorOnNullResponseRunnable(VerifyCodeThread verifyThread) {
        super();
        this.verifyThread = verifyThread;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(
                this.verifyThread.fragment.getActivity(),
                this.verifyThread.fragment
                        .getString(R.string.error_web_service)).show();
    }
}
