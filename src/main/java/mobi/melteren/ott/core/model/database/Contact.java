package mobi.melteren.ott.core.model.database;

/**
 * A number of the app's contacts: a device contact's number that uses the service.
 */
public class Contact {
    private final String number;
    private final String name;
    private final int presence;
    private String photo;

    public Contact(String number, String name, int presence) {
        this.number = number;
        this.name = name;
        this.presence = presence;
    }

    public Contact(String number, String name, int presence, String photo) {
        this(number, name, presence);
        this.photo = photo;
    }

    /**
     * The device contact's photo, or null.
     */
    public android.net.Uri getPhotoUri() {
        return photo == null ? null : android.net.Uri.parse(photo);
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
