package mobi.melteren.ott.core.logic.messaging;

/**
 * Callbacks for start, stop and status changes; readTime arrives as a string.
 */
public interface StatusListener {
    void onStart();
    void onStop();
    void onStatusChanged(String readTime, int ACK_OPEN_MESSAGE_TYPE);
}
