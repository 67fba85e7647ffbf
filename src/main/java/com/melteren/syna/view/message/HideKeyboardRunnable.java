package com.melteren.syna.view.message;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the keyboard of the search field.
 */
class HideKeyboardRunnable implements Runnable {
    final NewMessageContactListActivity activity;

    HideKeyboardRunnable(NewMessageContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.searchEditText.getWindowToken(), 0);
    }
}
