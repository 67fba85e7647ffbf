/*
 * Flips night mode when the select row is clicked. It inverts the checkbox state, saves the new
 * value to UserPreferences, and shows or hides the start and end time rows to match.
 */
package com.melteren.syna.view.more.settings.nightmode;

import android.view.View;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class NightModeToggleListener implements View.OnClickListener{

    final NightModeFragment fragment;

    NightModeToggleListener(NightModeFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The current state is taken from the checkbox, not from the saved preference.
        if(fragment.checkBox.isChecked()) {
            fragment.checkBox.setChecked(false);
            UserPreferences.getInstance(fragment.getActivity()).setNightModeEnabled(false);
            fragment.fromLayout.setVisibility(View.GONE);
            fragment.toLayout.setVisibility(View.GONE);
        }
        else {
            fragment.checkBox.setChecked(true);
            UserPreferences.getInstance(fragment.getActivity()).setNightModeEnabled(true);
            fragment.fromLayout.setVisibility(View.VISIBLE);
            fragment.toLayout.setVisibility(View.VISIBLE);
        }
    }
}
