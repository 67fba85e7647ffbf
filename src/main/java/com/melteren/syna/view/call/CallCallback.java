/*
 * Receives the events of one call from CallHandler: a method per call state, each given that
 * state's message, plus mute, speaker and statistics updates. CallHandler calls the state method
 * matching each new CallState and skips a state equal to the last one. onCallUpdate also arrives
 * every half second from a background poll thread, with a rate that can still be null.
 */
package com.melteren.syna.view.call;

public interface CallCallback {
    void onCallFailed(String message);

    void onCallDialing(String message);

    void onCallStarted(String message);

    void onCallRinging(String message);

    void onCallConnecting(String message);

    void onCallUnreachable(String message);

    void onCallEnded(String message);

    /**
     * Called right after SipManager is asked to change mute, with the value that was requested.
     */
    void onMuteChanged(boolean muted);

    void onSpeakerChanged(boolean on);

    /**
     * CallHandler passes the per-minute rate and the name of the country called.
     */
    void onCallUpdate(int duration, float quality, String rate, String destination);

    void onCallAnswered(String message);

    void onCallMissed(String message);

    void onCallBusy(String message);

    void onCallRejected(String message);

    void onCallRetry(String message);

    void onCallRecording(String message);

    void onCallWaiting(String message);

    void onCallTimeout(String message);

    void onCallReconnecting(String message);

    void onCallSwitched(String message);

    void onCallCompleted(String message);

    void onCallHeld(String message);
}
