/*
 * Enables the PIN dialog's OK button while the PIN field holds at least one digit.
 */
package com.melteren.syna.view.more.credit;

import android.text.Editable;
import android.text.TextWatcher;

import com.devspark.robototextview.widget.RobotoButton;

class PinTextWatcher implements TextWatcher {
    final CreditsFragment fragment;
    private final RobotoButton okButton;

    PinTextWatcher(CreditsFragment fragment, RobotoButton okButton) {
        this.fragment = fragment;
        this.okButton = okButton;
    }

    /**
     * Only the finished text matters, so the before and during callbacks are left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only the length is checked, not the characters, so any character enables OK: "1" enables
        // it, and clearing the field to "" disables it again.
        okButton.setEnabled(s.length() > 0);
    }
}
