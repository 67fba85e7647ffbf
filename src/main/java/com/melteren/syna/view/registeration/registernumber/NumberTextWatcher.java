/*
 * Guards the phone field so its text always begins with countryCode followed by a dash.
 * beforeTextChanged saves the text before each edit. afterTextChanged then either restores the
 * bare prefix, when the text has become too short, or reverts to the saved text, when the prefix
 * was altered.
 */
package com.melteren.syna.view.registeration.registernumber;

import android.text.Editable;
import android.text.TextWatcher;

class NumberTextWatcher implements TextWatcher {
    final RegistrationFragment fragment;
    String previousText;
    public NumberTextWatcher(RegistrationFragment fragment) {
        this.fragment = fragment;
        previousText = "";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        previousText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // With countryCode "0098", deleting back to "0098" (4 < 5) resets the field to "0098-".
        if (s.length() < fragment.countryCode.length() + 1) {
            s.replace(0, s.length(), fragment.countryCode + "-");
        }else if(!s.toString().substring(0, fragment.countryCode.length() + 1).equals(fragment.countryCode + "-")) {

            // Editing inside the prefix, such as turning it into "0099-1", restores the previous
            // text. The change re-triggers this watcher, which then sees a valid prefix and stops.
            s.replace(0,s.length(),previousText);
        }
    }
}
