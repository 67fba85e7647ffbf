package mobi.melteren.ott.core.model.database;

/**
 * A number of the app's contacts: a device contact's number that uses the service.
 */
public class Contact {
    private final String number;
    private final String name;
    private final int presence;

    public Contact(String number, String name, int presence) {
        this.number = number;
        this.name = name;
        this.presence = presence;
    }

    /**
     * The normalized number, the party of a chat with the contact.
     */
    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    /**
     * 1 online, 2 not online, 0 not known.
     */
    public int getPresence() {
        return presence;
    }
}
