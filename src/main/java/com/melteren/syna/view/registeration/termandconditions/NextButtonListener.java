/*
 * Click handler for the next button that forwards the press to the fragment's listener, which is
 * the host activity bound in onAttach.
 */
package com.melteren.syna.view.registeration.termandconditions;

import android.view.View;

class NextButtonListener implements View.OnClickListener {
    final TermsAndConditionsFragment fragment;

    NextButtonListener(TermsAndConditionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onTermsAccepted();
    }
}
