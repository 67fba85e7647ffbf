/*
 * Reactivates ConnectionManager from onStartCommand; the service creates the manager instance
 * before starting this task.
 */
package mobi.melteren.ott.core.logic.core;

class StartupTask implements Runnable {
    final NotificationService service;

    StartupTask(NotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ConnectionManager.setActive(true);
    }
}
