/*
 * Obtains the ContactCache instance for the application context on a worker thread and discards
 * it; only its creation matters.
 */
package mobi.melteren.ott.core.logic.core;

import mobi.melteren.ott.core.model.database.ContactCache;

class DatabaseInitTask implements Runnable {
    final NotificationService service;

    DatabaseInitTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ContactCache.getInstance(service.getApplicationContext());
    }
}
