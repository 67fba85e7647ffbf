/*
 * OK handler for the number confirmation dialog. It closes the dialog and then passes the number
 * it was created with to submitNumber. That number is the same string that showConfirmation
 * displayed, without its country prefix.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.app.Dialog;
import android.view.View;

class DialogConfirmListener implements View.OnClickListener {
    final RegistrationFragment fragment;
    private final Dialog dialog;
    private final String phoneNumber;

    public DialogConfirmListener(RegistrationFragment registrationFragment,Dialog dialog,String phoneNumber) {
        this.fragment = registrationFragment;
        this.dialog = dialog;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        fragment.submitNumber(phoneNumber);
    }
}
