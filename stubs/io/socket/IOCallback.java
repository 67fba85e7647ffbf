/*
 * Stand-in for the socket.io-java-client library (package io.socket, socket.io 0.9 client API),
 * which Maven Central does not serve. Only the members the app calls.
 */
package io.socket;

import org.json.JSONObject;

public interface IOCallback {
    void onDisconnect();

    void onConnect();

    void onMessage(String data, IOAcknowledge ack);

    void onMessage(JSONObject json, IOAcknowledge ack);

    void on(String event, IOAcknowledge ack, Object... args);

    void onError(SocketIOException socketIOException);
}
