/*
 * Passes the spinner's selected position to the fragment's listener, which onAttach sets to the
 * host activity; position 0 is English and 1 Persian, following the spinner's item order.
 */
package com.melteren.syna.view.registeration.language;

import android.view.View;
import android.widget.AdapterView;

class LanguageSelectedListener implements AdapterView.OnItemSelectedListener {
    final LanguageFragment fragment;

    LanguageSelectedListener(LanguageFragment languageFragment) {
        fragment = languageFragment;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int which, long i) {
        fragment.listener.onLanguageSelected(which);
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
