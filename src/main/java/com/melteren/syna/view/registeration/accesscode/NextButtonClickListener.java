/*
 * Click handler for the next button; it hands off to validateAndVerify, which checks for an empty
 * code first.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.view.View;

class NextButtonClickListener implements View.OnClickListener {

    final AccessCodeFragment fragment;

    NextButtonClickListener(AccessCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.validateAndVerify();
    }
}
