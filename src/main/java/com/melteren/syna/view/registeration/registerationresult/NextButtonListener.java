/*
 * Forwards a next button click to the fragment's listener, the host activity cast in onAttach,
 * which decides where to navigate.
 */
package com.melteren.syna.view.registeration.registerationresult;

import android.view.View;

class NextButtonListener implements View.OnClickListener {
    final RegistrationResultFragment fragment;

    NextButtonListener(RegistrationResultFragment registrationResultFragment) {
        fragment = registrationResultFragment;
    }
    public void onClick(View view) {
        fragment.listener.onNextClicked();
    }
}
