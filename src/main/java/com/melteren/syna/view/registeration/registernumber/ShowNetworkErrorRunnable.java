/*
 * Runs on the UI thread after RegistrationThread catches a NetworkErrorException. It shows the
 * network-solution message and closes the progress dialog so a new registration attempt can begin.
 */
package com.melteren.syna.view.registeration.registernumber;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

class ShowNetworkErrorRunnable implements Runnable{
    final RegistrationThread thread;
    ShowNetworkErrorRunnable(RegistrationThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(thread.fragment.getActivity(),thread.fragment.getString(R.string.error_network_solution)).show();
        ProgressDialogManager.getInstance(thread.fragment.getActivity()).dismiss();
    }
}
