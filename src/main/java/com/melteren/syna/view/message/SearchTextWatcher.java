/*
 * TextWatcher that acts only after each edit: afterTextChanged passes the whole current text to
 * the activity's contactsFragment.search, so every keystroke, deletion or paste runs the search
 * again with the full string.
 */
package com.melteren.syna.view.message;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Narrows the contact list to the typed text.
 */
class SearchTextWatcher implements TextWatcher {
    final NewMessageContactListActivity activity;

    SearchTextWatcher(NewMessageContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.contactsFragment.search(s.toString());
    }
}
