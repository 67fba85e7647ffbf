/*
 * Keeps the number field in step with the typed country name: a name with a known dialing code
 * writes that code into the number field.
 */
package com.melteren.syna.view.more.rate;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;

class CountryNameWatcher implements TextWatcher{

    final RateFragment fragment;

    CountryNameWatcher(RateFragment f){
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(final CharSequence s, int start, int before, int count) {
        // Recorded even when suppressed, so bindViews restores what the field actually shows.
        fragment.savedCountry = s.toString();
        if(fragment.suppressNameWatcher)
        {
            fragment.suppressNameWatcher = false;
        }
        else
        {
            String code = PhoneNumberHelper.getInstance().getCountryCode(s.toString());
            if (code != null)
            {
                // Set first so NumberWatcher ignores this edit and doesn't rewrite the country
                // field, so the number to ask for is set here; an unknown name leaves it untouched.
                fragment.phoneNumber = code;
                fragment.suppressNumberWatcher = true;
                fragment.numberEditText.setText(code);
                int length = fragment.numberEditText.getText().length();
                fragment.numberEditText.setSelection(length);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
