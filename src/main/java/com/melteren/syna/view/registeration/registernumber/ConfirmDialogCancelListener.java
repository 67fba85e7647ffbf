/*
 * Cancel handler for the number confirmation dialog: it dismisses the dialog and submits nothing,
 * so the number the user typed stays in place for editing.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.app.Dialog;
import android.view.View;

class ConfirmDialogCancelListener implements View.OnClickListener {
    final RegistrationFragment fragment;
    private final Dialog dialog;

    public ConfirmDialogCancelListener(RegistrationFragment registrationFragment,Dialog dialog) {
        this.fragment = registrationFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
