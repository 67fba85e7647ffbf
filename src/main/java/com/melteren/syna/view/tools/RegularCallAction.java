/*
 * The regular-call entry of callParty's call-type menu; it starts a non-on-net call to the stored
 * number through ContactActionHelper.startCall.
 */
package com.melteren.syna.view.tools;

import android.app.Activity;

class RegularCallAction implements Runnable {

    private final Activity activity;
    private final String partyPhone;

    RegularCallAction(Activity activity, String partyPhone) {
        this.activity = activity;
        this.partyPhone = partyPhone;
    }

    @Override
    public void run() {
        ContactActionHelper.startCall(activity, partyPhone, false);
    }
}
