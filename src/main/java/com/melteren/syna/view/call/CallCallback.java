package com.melteren.syna.view.call;

/**
 * Every state callback receives the text that came with the state from the SIP layer.
 */
public interface CallCallback {
    void onCallFailed(String t);

    void onCallDialing(String t);

    void onCallStarted(String t);

    void onCallRinging(String t);

    void onCallConnecting(String t);

    void onCallUnreachable(String t);

    void onCallEnded(String t);

    void onMuteChanged(boolean muted);

    void onSpeakerChanged(boolean on);

    /**
     * CallHandler passes the per-minute rate and the name of the country called.
     */
    void onCallUpdate(int duration, float quality, String rate, String destination);

    void onCallAnswered(String t);

    void onCallMissed(String t);

    void onCallBusy(String t);

    void onCallRejected(String t);

    void onCallRetry(String t);

    void onCallRecording(String t);

    void onCallWaiting(String t);

    void onCallTimeout(String t);

    void onCallReconnecting(String t);

    void onCallSwitched(String t);

    void onCallCompleted(String t);

    void onCallHeld(String t);
}
