/*
 * Shows the add-contact layout and hides both match layouts of the dialpad that owns the
 * MatchSearchTask; INVISIBLE keeps their space in the layout, unlike GONE.
 */
package com.melteren.syna.view.dialer;

import android.view.View;

class ShowAddContactRunnable implements Runnable {
    final MatchSearchTask owner;

    ShowAddContactRunnable(MatchSearchTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.dialpad.addContactLayout.setVisibility(View.VISIBLE);
        owner.dialpad.matchedLayout.setVisibility(View.INVISIBLE);
        owner.dialpad.moreMatchedLayout.setVisibility(View.INVISIBLE);
    }
}
