package com.melteren.syna.view.call;

import android.os.Handler;

import com.melteren.syna.R;

class RemoteEndCallAnimationRunnable implements Runnable {
    final CallFragment fragment;

    RemoteEndCallAnimationRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Same as the local end path: red bar, then call details or a 2000 ms delayed hand-off.
     */
    @Override
    public void run() {
        fragment.callInfoLayout.setBackgroundColor(fragment.activity.getResources().getColor(R.color.endcall_red));
        if (!fragment.callManager.isMuted()) {
            fragment.loadCallDetails();
        } else {
            new Handler().postDelayed(new FinishCallAfterRemoteEndRunnable(this), 2 * 1000);
        }
    }
}
