/*
 * Receives incoming SMS broadcasts for the fragment and joins the bodies of all message parts. If
 * the text looks like an access code, it fills it into the code field and starts verification.
 */
package com.melteren.syna.view.registeration.accesscode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

class SmsCodeReceiver extends BroadcastReceiver {

    final AccessCodeFragment fragment;

    SmsCodeReceiver(AccessCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle data = intent.getExtras();
        SmsMessage msgs[] = null;
        if (data != null) {
            Object[] pdus = (Object[]) data.get("pdus");
            if (pdus.length == 0)
                return;

            msgs = new SmsMessage[pdus.length];
            StringBuilder bodyTextBuilder = new StringBuilder();
            for (int i = 0; i < pdus.length; i++) {
                msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                bodyTextBuilder.append(msgs[i].getMessageBody());
            }
            msgs[0].getOriginatingAddress();
            String bodyText = bodyTextBuilder.toString();
            // Only a short message starting with a digit is taken as the access code
            if (bodyText.length() > 6 || !bodyText.matches("(?s)[0-9].*")) {
                return;
            }
            // A receiver registered this way runs on the UI thread, so the field can be set
            // directly before verifyCode starts its own thread.
            fragment.accessCodeEditText.setText(bodyText);
            fragment.verifyCode();
        }
    }
}
