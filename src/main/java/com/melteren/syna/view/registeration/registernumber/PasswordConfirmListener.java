/*
 * OK handler for the password dialog reached from submitNumber. It checks the typed text with
 * UserPreferences.checkPassword. On a match the host activity is finished; otherwise the user sees
 * a "Wrong Password." error. A NameNotFoundException from the check is handled the same way as a
 * wrong password.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.app.Dialog;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;

import com.melteren.syna.view.components.dialog.DialogFactory;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class PasswordConfirmListener implements View.OnClickListener {
    final RegistrationFragment fragment;
    private final Dialog dialog;
    private final EditText passwordField;

    public PasswordConfirmListener(RegistrationFragment registrationFragment, Dialog dialog,EditText editText) {
        this.fragment = registrationFragment;
        this.dialog = dialog;
        this.passwordField = editText;
    }

    @Override
    public void onClick(View view) {
        // Dismissed first, so the dialog closes whatever the result of the check.
        dialog.dismiss();
        try {
            if (UserPreferences.getInstance(fragment.getActivity()).checkPassword(fragment.getActivity(),true,passwordField.getText().toString())) {
                fragment.getActivity().finish();
            } else {
                DialogFactory.createErrorDialog(fragment.getActivity(), "Wrong Password.").show();
            }
        } catch (PackageManager.NameNotFoundException e) {
            DialogFactory.createErrorDialog(fragment.getActivity(), "Wrong Password.").show();
            e.printStackTrace();
        }
    }
}
