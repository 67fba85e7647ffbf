/*
 * Hides the soft keyboard for both input fields; it reads the fragment's current field references,
 * so after re-inflation it targets the new views.
 */
package com.melteren.syna.view.more.rate;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable{

    final RateFragment fragment;

    HideKeyboardRunnable(RateFragment f){
        fragment = f;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager)this.fragment.getActivity().getSystemService(
                fragment.getActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.numberEditText.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(fragment.countryEditText.getWindowToken(), 0);
    }
}
