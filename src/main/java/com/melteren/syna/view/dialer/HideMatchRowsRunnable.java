/*
 * Hides the dialpad's three match rows, reaching them through the owning MatchSearchTask. run
 * changes views, so it has to be executed on the UI thread.
 */
package com.melteren.syna.view.dialer;

import android.view.View;

/**
 * Hides all three rows. INVISIBLE keeps their space reserved.
 */
class HideMatchRowsRunnable implements Runnable {
    final MatchSearchTask owner;

    HideMatchRowsRunnable(MatchSearchTask owner) {
        this.owner = owner;
    }

    public void run() {
        owner.dialpad.matchedLayout.setVisibility(View.INVISIBLE);
        owner.dialpad.moreMatchedLayout.setVisibility(View.INVISIBLE);
        owner.dialpad.addContactLayout.setVisibility(View.INVISIBLE);
    }
}
