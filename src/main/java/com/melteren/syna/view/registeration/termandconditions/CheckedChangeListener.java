/*
 * Mirrors the acceptance checkbox onto the fragment's next layout. Checking it shows the layout,
 * and unchecking hides it again while keeping its space, so the next button can be reached only
 * while the box is checked.
 */
package com.melteren.syna.view.registeration.termandconditions;

import android.view.View;
import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    final TermsAndConditionsFragment fragment;

    CheckedChangeListener(TermsAndConditionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            fragment.nextLayout.setVisibility(View.VISIBLE);
        } else {
            fragment.nextLayout.setVisibility(View.INVISIBLE);
        }
    }
}
