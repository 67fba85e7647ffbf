package com.melteren.syna.view.call;

import android.view.View;

class SpeakerClickListener implements View.OnClickListener {
    final CallFragment fragment;

    SpeakerClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.vibrator.vibrate(CallFragment.VIBRATION_PATTERN);
        // Sets muted to the opposite of canTransfer.
        if (fragment.callManager.canTransfer()) {
            fragment.callManager.setMuted(false);
        } else {
            fragment.callManager.setMuted(true);
        }
    }

}
