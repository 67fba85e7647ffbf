package mobi.melteren.ott.core.logic.messaging;

/**
 * Callbacks for start, stop and a contact's presence changes (1 available, 2 any other).
 */
public interface StatusListener {
    void onStart();
    void onStop();
    void onStatusChanged(String contact, int status);
}
