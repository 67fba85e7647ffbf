/*
 * Runnable that carries a socket.io error from SocketIoManager to its SocketListener on a worker
 * thread, doing nothing when no listener is set.
 */
package mobi.melteren.ott.core.logic.connection;

import io.socket.SocketIOException;

final class ErrorTask implements Runnable {
    final SocketIoManager manager;
    private final SocketIOException error;

    ErrorTask(SocketIoManager manager, SocketIOException error) {
        this.manager = manager;
        this.error = error;
    }

    @Override
    public void run() {
        if (manager.listener != null)
            manager.listener.onSocketError(error);
    }
}
