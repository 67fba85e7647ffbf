package mobi.melteren.ott.asmackengine.profile;

/**
 * A contact's presence as the engine reports it.
 */
public class ProfileInfo {

    public enum Availability {
        AVAILABLE, AWAY, UNAVAILABLE
    }
}
