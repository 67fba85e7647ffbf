/*
 * Hides the soft keyboard using the search field's window token, which it reaches through its
 * ReloadTask owner and that task's fragment. It reads the fragment's activity for the input method
 * service, so it must run while the fragment is attached.
 */
package com.melteren.syna.view.contacts;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardTask implements Runnable {
    final ReloadTask owner;

    HideKeyboardTask(ReloadTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)this.owner.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.owner.owner.searchEditText.getWindowToken(), 0);
    }
}
