/*
 * Returns true for every touch, so each event on the view it is attached to counts as consumed and
 * goes no further.
 */
package com.melteren.syna.view.dialer;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final DialpadFragment owner;

    ConsumeTouchListener(DialpadFragment owner) {
        this.owner = owner;
    }

    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
