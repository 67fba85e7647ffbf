/*
 * Runnable that passes a socket connect from SocketIoManager on to its SocketListener, if one is
 * set.
 */
package mobi.melteren.ott.core.logic.connection;

final class ConnectTask implements Runnable {
    final SocketIoManager manager;
    ConnectTask(SocketIoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null)
            manager.listener.onSocketConnect();
    }
}
