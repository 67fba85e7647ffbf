/*
 * Forwards an info button click to the fragment's listener, which the fragment sets to its host
 * activity in onAttach.
 */
package com.melteren.syna.view.registeration.registerationresult;

import android.view.View;

class InfoButtonListener implements View.OnClickListener {
    final RegistrationResultFragment fragment;

    InfoButtonListener(RegistrationResultFragment registrationResultFragment) {
        fragment = registrationResultFragment;
    }
    public void onClick(View view) {
        fragment.listener.onInfoClicked();
    }
}
