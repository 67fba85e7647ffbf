/*
 * Stand-in for classes of the linphone-android application (org.linphone), which the app uses
 * beside the Linphone engine. Only the members called.
 */
package org.linphone;

public interface LinphoneSimpleListener {

    interface LinphoneOnAudioChangedListener {
        enum AudioState {
            EARPIECE, SPEAKER, BLUETOOTH
        }
    }
}
