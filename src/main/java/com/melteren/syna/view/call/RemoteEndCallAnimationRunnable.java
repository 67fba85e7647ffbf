/*
 * Runs on the UI thread when the call fails. It turns the call info background red. For outgoing
 * calls it loads call details, and for incoming calls it closes the screen after two seconds.
 */
package com.melteren.syna.view.call;

import android.os.Handler;

import com.melteren.syna.R;

import mobi.melteren.ott.core.logic.sip.SipManager;

class RemoteEndCallAnimationRunnable implements Runnable {
    final CallFragment fragment;

    RemoteEndCallAnimationRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.callInfoLayout.setBackgroundColor(fragment.activity.getResources().getColor(R.color.endcall_red));
        if (!SipManager.getInstance(fragment.activity).isIncomingCall()) {
            fragment.loadCallDetails();
        } else {
            // The Handler uses this thread's looper, the UI thread's, because onCallFailed posts
            // this runnable there.
            new Handler().postDelayed(new FinishCallAfterRemoteEndRunnable(this), 2 * 1000);
        }
    }
}
