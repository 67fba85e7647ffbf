/*
 * Places a call through SipManager when it reports ready; otherwise it posts a not-connected error
 * dialog. Any exception is printed and the call is dropped.
 */
package com.melteren.syna.view.tools;

import android.app.Activity;

import mobi.melteren.ott.core.logic.sip.SipManager;

class CallRunnable implements Runnable {

    private final Activity activity;
    private final String partyPhone;
    private final boolean onNet;

    CallRunnable(Activity activity, String partyPhone, boolean onNet) {
        this.activity = activity;
        this.partyPhone = partyPhone;
        this.onNet = onNet;
    }

    @Override
    public void run() {
        try {
            if (SipManager.getInstance(activity).isReady()) {
                SipManager.getInstance(activity).startCall(partyPhone, onNet);
            } else {
                // runOnUiThread makes the dialog show on the UI thread even when run() executes on
                // a worker thread.
                activity.runOnUiThread(new NotConnectedNotifier(this, activity));
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
