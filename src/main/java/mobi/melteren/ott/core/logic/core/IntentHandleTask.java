/*
 * Forwards a start intent to NotificationService.onHandleIntent; a null one, as Android passes
 * when restarting a sticky service, becomes an initialize-connection request with caller code 10.
 */
package mobi.melteren.ott.core.logic.core;

import android.content.Intent;

class IntentHandleTask implements Runnable {
    final NotificationService service;
    private final Intent intent;

    IntentHandleTask(NotificationService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (intent == null) {
            service.onHandleIntent(new Intent().putExtra("com.melteren.sipclient.logic.core.MyService.CALLER", 10));
        } else {
            service.onHandleIntent(intent);
        }
    }
}
