/*
 * Handles the welcome screen's next button: it picks the next screen from two TimeUtils checks,
 * opens it without transition animation and finishes the host activity so back cannot return here.
 */
package com.melteren.syna.view.registeration.language;

import android.content.Intent;
import android.view.View;

import com.melteren.syna.view.forceaction.ForceSettingActivity;
import com.melteren.syna.view.registeration.termandconditions.TermsAndConditionsActivity;
import mobi.melteren.util.TimeUtils;

class NextButtonClickListener implements View.OnClickListener {
    final LanguageFragment fragment;

    NextButtonClickListener(LanguageFragment languageFragment) {
        fragment = languageFragment;
    }

    /**
     * Every step goes through getActivity, so the fragment must still be attached when the click
     * arrives.
     */
    public void onClick(View view) {
        // Both checks must return true to reach the terms screen; if either returns false,
        // ForceSettingActivity opens instead.
        if (TimeUtils.isAutoTimeEnabled(fragment.getActivity().getApplicationContext())
                && TimeUtils.isAutoTimeZoneEnabled(fragment.getActivity().getApplicationContext())) {
            Intent intent = new Intent(fragment.getActivity(), TermsAndConditionsActivity.class);
            fragment.getActivity().overridePendingTransition(0, 0);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(0, 0);
            fragment.getActivity().finish();
        } else {
            Intent intent = new Intent(fragment.getActivity(), ForceSettingActivity.class);
            fragment.getActivity().overridePendingTransition(0, 0);
            fragment.startActivity(intent);
            fragment.getActivity().overridePendingTransition(0, 0);
            fragment.getActivity().finish();
        }
    }
}
