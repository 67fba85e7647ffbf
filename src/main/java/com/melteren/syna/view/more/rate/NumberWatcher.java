/*
 * Normalizes the typed number into fragment.phoneNumber and fills the country field with the name
 * for its dialing code, or leaves it empty when nothing matches or the text is shorter than two
 * characters.
 */
package com.melteren.syna.view.more.rate;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class NumberWatcher implements TextWatcher{
    final RateFragment fragment;

    NumberWatcher(RateFragment f){
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.savedNumber = s.toString();
        if(fragment.suppressNumberWatcher)
        {
            fragment.suppressNumberWatcher = false;
        }
        else
        {
            // Set before the country field is edited below, so CountryNameWatcher doesn't write a
            // code back into this field.
            fragment.suppressNameWatcher = true;
            String countryName = "";
            fragment.phoneNumber = s.toString();
            if (fragment.phoneNumber.length()>1)
            {
                // Prefix rules: "+44..." becomes "0044..."; a single leading zero, as in
                // "0912...", is replaced by the stored country code; text already starting with
                // "00" is kept; anything else, such as "912...", gets the stored code prepended.
                if(fragment.phoneNumber.startsWith("+"))
                {
                    fragment.phoneNumber = "00"+fragment.phoneNumber.substring(1);
                }
                else if(fragment.phoneNumber.charAt(0) == '0'&&fragment.phoneNumber.length()>1
                        &&fragment.phoneNumber.charAt(1) != '0')
                {
                    String countryCode = UserPreferences.getInstance(fragment.getActivity()).getCountryCode();
                    fragment.phoneNumber = countryCode+fragment.phoneNumber.substring(1);
                }
                else if(!fragment.phoneNumber.startsWith("00"))
                {
                    String countryCode = UserPreferences.getInstance(fragment.getActivity()).getCountryCode();
                    fragment.phoneNumber = countryCode+fragment.phoneNumber;
                }
                if (fragment.phoneNumber.length()>1)
                {
                    // A code with no country name, or no code at all, leaves countryName empty.
                    String mCode = PhoneNumberHelper.getInstance().getCodeForNumber(fragment.phoneNumber);
                    if(mCode!=null)
                    {
                        String cName = PhoneNumberHelper.getInstance().getCountryName(mCode);
                        if(cName != null)
                        {
                            countryName = cName;
                        }
                    }
                }
                fragment.countryEditText.setText(countryName);
            }
            else
            {
                // Zero or one character, including a lone "+", clears the country field.
                countryName = "";
                fragment.countryEditText.setText(countryName);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
