package com.melteren.syna.view.call;

import android.view.View;

class MuteClickListener implements View.OnClickListener {
    final CallFragment fragment;

    MuteClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the call is held. Otherwise it switches the microphone's mute, and the
        // hold button is clickable only when the microphone is not muted.
        if (!fragment.callHandler.isHeld()) {
            fragment.vibrator.vibrate(CallFragment.VIBRATION_MILLIS);
            if (fragment.callHandler.isMuted()) {
                fragment.callHandler.setMuted(false);
                fragment.holdLayout.setClickable(true);
            } else {
                fragment.callHandler.setMuted(true);
                fragment.holdLayout.setClickable(false);
            }
        }
    }

}
