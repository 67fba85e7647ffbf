/*
 * Forwards every spinner selection index to the fragment's host listener, including the report
 * made after setup. Clearing the selection does nothing.
 */
package com.melteren.syna.view.more.language;

import android.view.View;
import android.widget.AdapterView;

class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    final LanguageFragment fragment;

    LanguageSpinnerListener(LanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fragment.listener.onLanguageChosen(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
