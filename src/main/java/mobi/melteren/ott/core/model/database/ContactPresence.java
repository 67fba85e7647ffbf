package mobi.melteren.ott.core.model.database;

/**
 * The presence of a contact: 1 online, 2 not online, 0 not known.
 */
public class ContactPresence {
    private final int status;

    public ContactPresence(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
