/*
 * Handles the next button by cutting the "code-" prefix off the phone field and submitting the
 * rest. A number beginning "00" is rejected with an error. A single leading "0" is dropped, so
 * with countryCode "0098" the text "0098-0912" submits "912".
 */
package com.melteren.syna.view.registeration.registernumber;

import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;

class NextButtonListener implements View.OnClickListener {
    final RegistrationFragment fragment;
    public NextButtonListener(RegistrationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The substring is safe only because NumberTextWatcher keeps the field at least "code-"
        // long.
        String number =  fragment.phoneNumberField.getText().toString().substring((fragment.countryCode + "-").length());
        if(number.startsWith("00"))
        {
            DialogFactory.createErrorDialog(fragment.getActivity(), fragment.getActivity().getString(R.string.phone_number_is_not_valid_)).show();
        }
        else if(number.startsWith("0"))
        {
            fragment.submitNumber(number.substring(1));
        }
        else
        {

            fragment.submitNumber(number);
        }
    }
}
