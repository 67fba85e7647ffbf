/*
 * Tracks whether the delete key is held: a press sets deleteHeld and schedules the dialpad's
 * deleteRepeater with 1000, and a release clears the flag.
 */
package com.melteren.syna.view.dialer;

import android.view.MotionEvent;
import android.view.View;

class HoldTouchListener implements View.OnTouchListener {
    final DialpadFragment owner;

    HoldTouchListener(DialpadFragment owner) {
        this.owner = owner;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Only DOWN and UP are handled, so a CANCEL or MOVE leaves deleteHeld as it was.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                owner.deleteHeld = true;
                owner.deleteRepeater.schedule(1000);
                break;

            case MotionEvent.ACTION_UP:
                owner.deleteHeld = false;
                break;
        }

        // Returning false lets the view still handle the touch itself, keeping its normal click
        // behaviour.
        return false;
    }
}
