/*
 * Run when SIP configs arrive empty: reinitializes ConnectionManager with its stored context, then
 * reactivates it.
 */
package mobi.melteren.ott.core.logic.core;

class ReconnectTask implements Runnable {
    final ConnectionEventHandler handler;

    ReconnectTask(ConnectionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(ConnectionManager.context);
        ConnectionManager.setActive(true);
    }
}
