package mobi.melteren.ott.core.model.database.presence.chatstate;

/**
 * The chat state a member last sent in a chat.
 */
public class PresenceTableRecord {
    private final String name;
    private final String state;

    PresenceTableRecord(String name, String state) {
        this.name = name;
        this.state = state;
    }

    /**
     * The member who sent the state.
     */
    public String getName() {
        return name;
    }

    /**
     * ACTIVE, INACTIVE, PAUSED or COMPOSING.
     */
    public String getState() {
        return state;
    }
}
