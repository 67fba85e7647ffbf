/*
 * Blocks the calling thread until SipManager reports ready. It polls every 500 ms for at most ten
 * sleeps (about five seconds) and makes one reconnect with the first chat configuration along the
 * way.
 */
package com.melteren.syna.view.tools;

import android.app.Activity;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.logic.sip.SipManager;

class ConnectionWaiter implements Runnable {

    private final Activity activity;

    ConnectionWaiter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int remainingRetryTime = 10;

        while (!SipManager.getInstance(activity).isReady()) {

            // This is a post-decrement: the values 10 down to 1 each allow one sleep, and 0
            // breaks. The connect runs after the fifth sleep, when the counter has reached 5.
            if (remainingRetryTime-- != 0) {

                try {
                    Thread.sleep(500);
                    // halfway through the wait, try to reconnect with the first account
                    if (remainingRetryTime == 5) {
                        // ConnectionManager.chatConfigs must hold at least one entry here, or get(0)
                        // throws.
                        ConnectionManager.connect(ConnectionManager.chatConfigs.get(0).getServer(), ConnectionManager.chatConfigs.get(0).getUsername(), ConnectionManager.chatConfigs.get(0).getPassword(), ConnectionManager.chatConfigs.get(0).getDomain(), 0);
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged and polling goes on. If it happens on
                    // the fifth pass, the reconnect is skipped.
                    e.printStackTrace();
                }
            } else
                break;
        }
    }
}
