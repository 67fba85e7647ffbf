/*
 * Runs on the UI thread after RegistrationThread catches an unexpected exception. It shows the
 * web-service error message and closes the progress dialog so the next button can start another
 * attempt.
 */
package com.melteren.syna.view.registeration.registernumber;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

class ShowGenericErrorRunnable implements Runnable{
    final RegistrationThread thread;
    ShowGenericErrorRunnable(RegistrationThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        // An exception here is printed rather than thrown on the UI thread.
        try {
            DialogFactory.createErrorDialog(thread.fragment.getActivity(),thread.fragment.getString(R.string.error_web_service)).show();
            ProgressDialogManager.getInstance(thread.fragment.getActivity()).dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
