/*
 * Runs the same once-per-second countdown as CountdownRunnable, but a code request starts it, and
 * it reaches the fragment through the click listener that created it.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.view.View;

class ResendTimerRunnable implements Runnable {

    final RequestCodeClickListener clickListener;

    ResendTimerRunnable(RequestCodeClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.fragment.secondsLeft = clickListener.fragment.secondsLeft - 1;
        this.clickListener.fragment.updateCountdown(this.clickListener.fragment.secondsLeft);

        // At zero or below, the clock is hidden, the button is re-enabled and no further tick is
        // posted; otherwise the next tick runs in 1000 ms on the fragment's current handler.
        if (this.clickListener.fragment.secondsLeft <= 0) {
            this.clickListener.fragment.clockLayout.setVisibility(View.GONE);
            this.clickListener.fragment.sandClockImage.setVisibility(View.GONE);
            this.clickListener.fragment.requestCodeButton.setEnabled(true);
            this.clickListener.fragment.requestCodeButton.setClickable(true);
        } else {
            this.clickListener.fragment.handler.postDelayed(this, 1000);
        }
    }
}
