/*
 * Reinitializes ConnectionManager with its stored context, then reactivates it; started when
 * received chat configs are empty.
 */
package mobi.melteren.ott.core.logic.core;

class ChatRetryTask implements Runnable {
    final ConnectionEventHandler handler;

    ChatRetryTask(ConnectionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(ConnectionManager.context);
        ConnectionManager.setActive(true);
    }
}
