/*
 * Ticks the first countdown once per second on the UI thread, decrementing the fragment's
 * secondsLeft and redrawing it.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.view.View;

class CountdownRunnable implements Runnable {

    final AccessCodeFragment fragment;

    CountdownRunnable(AccessCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.secondsLeft = fragment.secondsLeft - 1;
        this.fragment.updateCountdown(fragment.secondsLeft);

        // At zero or below, the clock is hidden, the request button is enabled and the runnable
        // stops reposting; otherwise it runs again in 1000 ms.
        if (this.fragment.secondsLeft <= 0) {
            this.fragment.sandClockImage.setVisibility(View.GONE);
fragment.clockLayout.setVisibility(View.GONE);
            this.fragment.requestCodeButton.setEnabled(true);
            this.fragment.requestCodeButton.setClickable(true);

        } else {
            this.fragment.handler.postDelayed(this, 1000);
        }
    }
}
