/*
 * Cancel handler for the password dialog: it only dismisses the dialog, leaving the registration
 * screen and the phone field unchanged.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.app.Dialog;
import android.view.View;

class PasswordDialogCancelListener implements View.OnClickListener {
    final RegistrationFragment fragment;
    private final Dialog dialog;

    public PasswordDialogCancelListener(RegistrationFragment registrationFragment,Dialog dialog) {
        this.fragment = registrationFragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
