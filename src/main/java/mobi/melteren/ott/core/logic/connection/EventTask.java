/*
 * Runnable that holds one socket.io event (its name, acknowledgement and arguments) and passes it
 * to SocketIoManager's listener when run, doing nothing if the listener is null.
 */
package mobi.melteren.ott.core.logic.connection;

import io.socket.IOAcknowledge;

final class EventTask implements Runnable {
    final SocketIoManager manager;
    private final String event;
    private final IOAcknowledge ack;
    private final Object[] args;

    EventTask(SocketIoManager manager, String event, IOAcknowledge ack, Object[] args) {
        this.manager = manager;
        this.event = event;
        this.ack = ack;
        this.args = args;
    }

    @Override
    public void run() {
        if (manager.listener != null)
            manager.listener.onEvent(event, ack, args);
    }
}
