package com.melteren.syna.view.call;

import android.view.View;

class HoldClickListener implements View.OnClickListener {
    final CallFragment fragment;

    HoldClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(CallFragment.VIBRATION_MILLIS);
        // After the handler acts, the mute button is locked while the call is held and unlocked
        // otherwise.
        fragment.callHandler.toggleHold();
        if (fragment.callHandler.isHeld()) {
            fragment.muteLayout.setClickable(false);
        } else {
            fragment.muteLayout.setClickable(true);
        }
    }

}
