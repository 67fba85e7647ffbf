/*
 * The on-net entry of callParty's call-type menu; it starts an on-net call to the stored number
 * through ContactActionHelper.startCall.
 */
package com.melteren.syna.view.tools;

import android.app.Activity;

class OnNetCallAction implements Runnable {
    private final Activity activity;
    private final String partyPhone;

    OnNetCallAction(Activity activity, String partyPhone) {
        this.activity = activity;
        this.partyPhone = partyPhone;
    }

    @Override
    public void run() {
        ContactActionHelper.startCall(activity, partyPhone, true);
    }
}
