/*
 * Ignores every click, giving a view a listener that takes no action.
 */
package com.melteren.syna.view.contactprofile;

import android.view.View;

class NoOpClickListener
        implements View.OnClickListener {
    final ContactProfileFragment fragment;

    NoOpClickListener(ContactProfileFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
    }
}
