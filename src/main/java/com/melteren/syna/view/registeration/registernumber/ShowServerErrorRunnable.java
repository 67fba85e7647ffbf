package com.melteren.syna.view.registeration.registernumber;

import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

/**
 * Shows the server's error message and closes the progress dialog, so the next button works again.
 */
class ShowServerErrorRunnable implements Runnable{
    final RegistrationThread thread;
    private final String message;
    ShowServerErrorRunnable(RegistrationThread thread, String message) {
        this.thread = thread;
        this.message = message;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(thread.fragment.getActivity(), message).show();
        ProgressDialogManager.getInstance(thread.fragment.getActivity()).dismiss();
    }
}
