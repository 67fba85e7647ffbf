/*
 * Starts a new code request by call, shows the clock again and restarts the 60-second lock on the
 * request button.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.os.Handler;
import android.view.View;

class RequestCodeClickListener implements View.OnClickListener {

    final AccessCodeFragment fragment;

    RequestCodeClickListener(AccessCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        fragment.sendRequestCode();

        fragment.secondsLeft = 60;

        fragment.sandClockImage.setVisibility(View.VISIBLE);
    fragment.clockLayout.setVisibility(View.VISIBLE);

        fragment.requestCodeButton.setEnabled(false);
        fragment.requestCodeButton.setClickable(false);

        // ResendTimerRunnable reposts itself on fragment.handler, which is replaced just below
        // before the first tick runs, so later ticks go to the new handler.
        new Handler().post(new ResendTimerRunnable(this));

        fragment.handler = new Handler();
        fragment.handler.postDelayed(new ResendDelayRunnable(this), AccessCodeFragment.resendDelayMillis);
    }
}
