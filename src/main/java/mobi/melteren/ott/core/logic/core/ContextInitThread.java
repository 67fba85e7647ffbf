package mobi.melteren.ott.core.logic.core;

/**
 * Brings the connections up on each start of MyService, as ContextInitTask does for
 * NotificationService.
 */
class ContextInitThread extends Thread {

    ContextInitThread(MyService service) {
        super(new ContextInitTask(service));
    }
}
