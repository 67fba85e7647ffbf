/*
 * Runnable that passes a socket disconnect from SocketIoManager on to its SocketListener, if one
 * is set.
 */
package mobi.melteren.ott.core.logic.connection;

final class DisconnectTask implements Runnable {
    final SocketIoManager manager;

    DisconnectTask(SocketIoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null)
            manager.listener.onSocketDisconnect();
    }
}
