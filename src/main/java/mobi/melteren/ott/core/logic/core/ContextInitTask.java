/*
 * Initializes ConnectionManager with the service's application context, not the stored one, then
 * activates it.
 */
package mobi.melteren.ott.core.logic.core;

import android.app.Service;

class ContextInitTask implements Runnable {
    final Service service;

    ContextInitTask(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(service.getApplicationContext());
        ConnectionManager.setActive(true);
    }
}
