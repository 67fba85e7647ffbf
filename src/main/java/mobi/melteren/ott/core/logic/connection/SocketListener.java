/*
 * Contract by which SocketIoManager passes socket connect, disconnect, error and named events to a
 * handler, plus a way to attach a ConnectionEventListener.
 */
package mobi.melteren.ott.core.logic.connection;

import io.socket.IOAcknowledge;
import io.socket.SocketIOException;

public interface SocketListener {
    public void onSocketConnect();
    public void onSocketDisconnect();
    public void onSocketError(SocketIOException e);
    public void onEvent(String event, IOAcknowledge ack, Object... args);
    public void attachListener(ConnectionEventListener listener);
}
