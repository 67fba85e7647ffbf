/*
 * On a socket error, clears both ready flags, disconnects the Socket.IO client and reactivates
 * ConnectionManager without calling initialize, unlike the disconnect and retry tasks.
 */
package mobi.melteren.ott.core.logic.core;

import mobi.melteren.ott.core.logic.connection.SocketIoManager;

class ErrorTask implements Runnable {
    final ConnectionEventHandler handler;

    ErrorTask(ConnectionEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        ConnectionManager.chatReady = false;
        ConnectionManager.voipReady = false;
        SocketIoManager.getInstance(ConnectionManager.context).disconnect();
        ConnectionManager.setActive(true);
    }
}
