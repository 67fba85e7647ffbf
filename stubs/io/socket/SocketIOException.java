/*
 * Stand-in for the socket.io-java-client library (package io.socket, socket.io 0.9 client API),
 * which Maven Central does not serve. Only the members the app calls.
 */
package io.socket;

public class SocketIOException extends Exception {

    public SocketIOException(String message, Throwable cause) {
        super(message, cause);
    }
}
