/*
 * Keeps countryCode and the phone field in step with the spinner. When a country is picked,
 * countryCode is set from its name, and the field is reset to "code-" with the cursor after the
 * dash. Any digits typed so far are discarded.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.view.View;
import android.widget.AdapterView;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;

class CountrySelectionListener implements  AdapterView.OnItemSelectedListener {
    final RegistrationFragment fragment;
    CountrySelectionListener(RegistrationFragment registrationFragment) {
        this.fragment = registrationFragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
        fragment.countryCode =PhoneNumberHelper.getInstance().getCountryCode( (String) fragment.countrySpinner.getItemAtPosition(i));
        fragment.phoneNumberField.setText(fragment.countryCode + "-");
        // For "0098" the field becomes "0098-" and the cursor goes to index 5.
        fragment.phoneNumberField.setSelection(fragment.countryCode.length() + 1);
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // Do nothing
    }
}
