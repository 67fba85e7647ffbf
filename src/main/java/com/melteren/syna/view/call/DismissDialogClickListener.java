/*
 * Close-button handler for the call info dialog. It only dismisses the dialog, and the dialog's
 * dismiss listener then closes the call screen.
 */
package com.melteren.syna.view.call;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final CallFragment fragment;

    DismissDialogClickListener(CallFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
