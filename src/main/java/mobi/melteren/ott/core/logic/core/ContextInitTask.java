package mobi.melteren.ott.core.logic.core;

/**
 * Builds the connection manager from the application context, then activates it.
 */
class ContextInitTask implements Runnable {
    final NotificationService service;

    ContextInitTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(service.getApplicationContext());
        ConnectionManager.setActive(true);
    }
}
