package mobi.melteren.ott.core.logic.core;

import android.content.Intent;

/**
 * Passes the start intent to MyService, as IntentHandleTask does for NotificationService.
 */
class IntentHandlerTask implements Runnable {
    final MyService service;
    private final Intent intent;

    IntentHandlerTask(MyService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        service.handleIntent(intent);
    }
}
