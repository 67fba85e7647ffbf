/*
 * Stand-in for classes of the linphone-android application (org.linphone), which the app uses
 * beside the Linphone engine. Only the members called.
 */
package org.linphone;

/** Holder of the call helper; the app only makes sure it exists at start-up. */
public class CallManager {

    private static CallManager instance;

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }
}
