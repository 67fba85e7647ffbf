/*
 * Focuses the search field, then asks the input method service to show the soft keyboard for it.
 * It reaches both through the fragment of its LoadContactsTask owner.
 */
package com.melteren.syna.view.contacts;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardTask implements Runnable {
    final LoadContactsTask owner;

    ShowKeyboardTask(LoadContactsTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.searchEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager)this.owner.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(this.owner.owner.searchEditText, 0);
    }
}
