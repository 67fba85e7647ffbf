/*
 * Run after a disconnect: reinitializes ConnectionManager with its stored context and reactivates
 * it, like ReconnectTask and ChatRetryTask.
 */
package mobi.melteren.ott.core.logic.core;

class DisconnectTask implements Runnable {
    final ConnectionEventHandler handler;

    DisconnectTask(ConnectionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(ConnectionManager.context);
        ConnectionManager.setActive(true);
    }
}
