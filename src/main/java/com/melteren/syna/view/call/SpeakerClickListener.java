/*
 * Speaker button handler. It vibrates, then flips the speaker setting based on what callHandler
 * currently reports.
 */
package com.melteren.syna.view.call;

import android.view.View;

class SpeakerClickListener implements View.OnClickListener {
    final CallFragment fragment;

    SpeakerClickListener(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The button's selected look is not changed here; the fragment's onSpeakerChanged sets it.
        fragment.vibrator.vibrate(CallFragment.VIBRATION_MILLIS);
        // Switches the speaker off when it is on, and on otherwise.
        if (fragment.callHandler.isSpeakerOn()) {
            fragment.callHandler.setSpeakerOn(false);
        } else {
            fragment.callHandler.setSpeakerOn(true);
        }
    }

}
