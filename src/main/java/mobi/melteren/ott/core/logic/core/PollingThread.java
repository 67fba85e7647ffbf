package mobi.melteren.ott.core.logic.core;

/**
 * Brings the connections up on each start of MyService, as ContextInitTask does for
 * NotificationService.
 */
class PollingThread extends Thread {

    PollingThread(MyService service) {
        super(new ContextInitTask(service));
    }
}
