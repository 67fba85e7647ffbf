package com.melteren.syna.view.registeration.registernumber;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

/**
 * Shown when the server returns no response; it closes the progress dialog, so the next button
 * works again.
 */
class ShowWebServiceErrorRunnable implements Runnable{
    final RegistrationThread thread;
    ShowWebServiceErrorRunnable(RegistrationThread thread) {
       this.thread = thread;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(thread.fragment.getActivity(),thread.fragment.getString(R.string.error_web_service)).show();
        ProgressDialogManager.getInstance(thread.fragment.getActivity()).dismiss();
    }
}
