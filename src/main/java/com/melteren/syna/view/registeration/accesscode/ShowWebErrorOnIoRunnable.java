/*
 * VerifyCodeThread posts this to the UI thread when verification throws IOException; it shows an
 * error dialog with the error_web_service text on the fragment's activity.
 */
package com.melteren.syna.view.registeration.accesscode;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowWebErrorOnIoRunnable implements Runnable {

    final VerifyCodeThread verifyThread;

    ShowWebErrorOnIoRunnable(VerifyCodeThread verifyThread) {
        super();
        this.verifyThread = verifyThread;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(
                this.verifyThread.fragment.getActivity(),
                this.verifyThread.fragment
                        .getString(R.string.error_web_service))
                .show();
    }
}
