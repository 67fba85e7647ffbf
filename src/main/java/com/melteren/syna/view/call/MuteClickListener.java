package com.melteren.syna.view.call;

import android.view.View;

class MuteClickListener implements View.OnClickListener {
    final CallFragment fragment;

    MuteClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Does nothing while the handler reports the speaker as on. Otherwise canAddCall decides
        // the speaker state, and the hold button is clickable only when the speaker stays off.
        if (!fragment.callManager.isSpeakerOn()) {
            fragment.vibrator.vibrate(CallFragment.VIBRATION_PATTERN);
            if (fragment.callManager.canAddCall()) {
                fragment.callManager.setSpeakerOn(false);
                fragment.holdLayout.setClickable(true);
            } else {
                fragment.callManager.setSpeakerOn(true);
                fragment.holdLayout.setClickable(false);
            }
        }
    }

}
