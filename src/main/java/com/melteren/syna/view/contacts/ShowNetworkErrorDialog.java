/*
 * Posted to the UI thread when the server sync throws NetworkErrorException. It shows an error
 * dialog with the network-solution message, taken from the refresh task's fragment.
 */
package com.melteren.syna.view.contacts;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowNetworkErrorDialog implements Runnable {
    final RefreshTask owner;

    ShowNetworkErrorDialog(RefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(this.owner.owner.getActivity(), this.owner.owner.getString(R.string.error_network_solution)).show();
    }
}
