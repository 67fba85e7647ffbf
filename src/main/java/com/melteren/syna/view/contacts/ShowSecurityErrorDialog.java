/*
 * Posted to the UI thread when the server sync throws GeneralSecurityException. It shows the same
 * web-service error dialog used for I/O and JSON failures.
 */
package com.melteren.syna.view.contacts;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class ShowSecurityErrorDialog implements Runnable {
    final RefreshTask owner;

    ShowSecurityErrorDialog(RefreshTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(this.owner.owner.getActivity(), this.owner.owner.getString(R.string.error_web_service)).show();
    }
}
