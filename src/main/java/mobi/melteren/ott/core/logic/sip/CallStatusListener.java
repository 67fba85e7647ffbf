/*
 * Callback for call state changes and for call duration and quality updates.
 */
package mobi.melteren.ott.core.logic.sip;

public interface CallStatusListener {
    public void onCallStateChanged(CallState state, String message);

    public void onCallStats(int duration, float quality);
}
