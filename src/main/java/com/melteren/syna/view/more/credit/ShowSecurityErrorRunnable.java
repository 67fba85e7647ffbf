/*
 * Shows an error dialog with the network-solution message on the UI thread. CreditRefreshTask
 * posts it when the fetch throws GeneralSecurityException.
 */
package com.melteren.syna.view.more.credit;

import android.app.Dialog;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowSecurityErrorRunnable implements Runnable {
    final CreditRefreshTask task;

    ShowSecurityErrorRunnable(CreditRefreshTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        final Dialog dialog = DialogFactory.createErrorDialog(task
                .fragment.getActivity(), task.fragment.getString(R.string
                .error_network_solution));
        dialog.show();
    }
}
