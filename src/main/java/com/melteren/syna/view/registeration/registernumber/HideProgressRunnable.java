/*
 * Runs on the UI thread to close the shared registration progress dialog after RegistrationThread
 * gets a successful response.
 */
package com.melteren.syna.view.registeration.registernumber;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

class HideProgressRunnable implements Runnable{
    final RegistrationThread thread;
    HideProgressRunnable(RegistrationThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        ProgressDialogManager.getInstance(thread.fragment.getActivity()).dismiss();
    }
}
