package mobi.melteren.ott.core.logic.sip;

/**
 * Call states: the engine's own (as SipEngine maps them) and the ones the call screen acts on,
 * which CallEventHandler derives from the engine's.
 */
public enum CallState {
    // engine states
    CALL_END, INCOMING_EARLY_MEDIA, RELEASED, UPDATED_BY_REMOTE, UPDATING, CONNECTED, ERROR, IDLE,
    INCOMING_RECEIVED, OUTGOING_EARLY_MEDIA, OUTGOING_INIT, OUTGOING_PROGRESS, OUTGOING_RINGING,
    PAUSED, PAUSED_BY_REMOTE, PAUSING, REFERRED, RESUMING, STREAMS_RUNNING,
    // call screen states
    HELD, MISSED, ANSWERED, BUSY, REJECTED, FAILED, DIALING, RETRY, STARTED, UNREACHABLE, RINGING,
    CONNECTING, ENDED, RECORDING, WAITING, TIMEOUT, RECONNECTING, SWITCHED, COMPLETED
}
