/*
 * Closes the call screen through the host's listener whenever the call info dialog is dismissed,
 * by its button or otherwise.
 */
package com.melteren.syna.view.call;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {
    final CallFragment fragment;

    DialogDismissListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.listener.closeCallScreen();
    }
}
