/*
 * Stand-in for the socket.io-java-client library (package io.socket, socket.io 0.9 client API),
 * which Maven Central does not serve. Only the members the app calls.
 */
package io.socket;

/** Handle the server may expect an acknowledgement through; the app never acknowledges. */
public interface IOAcknowledge {
}
