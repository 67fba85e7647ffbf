/*
 * ShowVerifyResultRunnable falls back to this when the server message cannot be read. It reaches
 * the fragment through the result runnable and its verify thread, and shows the error_web_service
 * text.
 */
package com.melteren.syna.view.registeration.accesscode;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowWebErrorFromResultRunnable implements Runnable {

    final ShowVerifyResultRunnable resultRunnable;

    ShowWebErrorFromResultRunnable(ShowVerifyResultRunnable resultRunnable) {
        super();
        this.resultRunnable = resultRunnable;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(
                this.resultRunnable.verifyThread.fragment.getActivity(),
                this.resultRunnable.verifyThread.fragment
                        .getString(R.string.error_web_service)).show();
    }
}
