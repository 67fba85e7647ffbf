/*
 * Runs on the UI thread when the call ends. It turns the call info background red. For outgoing
 * calls it loads call details, and for incoming calls it closes the screen after two seconds.
 */
package com.melteren.syna.view.call;

import android.os.Handler;

import com.melteren.syna.R;

import mobi.melteren.ott.core.logic.sip.SipManager;

class EndCallAnimationRunnable implements Runnable {
    final CallFragment fragment;

    EndCallAnimationRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.callInfoLayout.setBackgroundColor(fragment.activity.getResources().getColor(R.color.endcall_red));
        if (!SipManager.getInstance(fragment.activity).isIncomingCall()) {
            fragment.loadCallDetails();
        } else {
            // The Handler binds to the current thread's looper, which is the UI thread's here,
            // because onCallEnded posts this runnable there.
            new Handler().postDelayed(new FinishCallAfterDelayRunnable(this), 2 * 1000);
        }
    }
}
