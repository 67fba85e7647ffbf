/*
 * Stand-in for the networking library's NetworkException (no registry serves it): thrown when a
 * request can't be made because the device has no network.
 */
package org.network;

public class NetworkException extends Exception {

    public NetworkException(String message) {
        super(message);
    }
}
