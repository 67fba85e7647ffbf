/*
 * Display data that ContactCache stores by contact id and by phone number: star flag, name, photo
 * URI as text and an int contact id, fixed at construction.
 */
package mobi.melteren.ott.core.model.database.entities;

public class ContactEntry {
    private String name;
    private boolean starred;
    private String photoUri;
    private int contactId;

    /**
     * The star flag comes first and the id last in the argument order.
     */
    public ContactEntry(final boolean isStarred, final String displayName, final String photoUri, final int contactId) {
        this.contactId = contactId;
        this.name = displayName;
        this.photoUri = photoUri;
        this.starred = isStarred;
    }

    public boolean isStarred() {
        return starred;
    }

    public String getName() {
        return name;
    }

    public String getPhotoUri() {
        return photoUri;
    }

    public int getContactId() {
        return contactId;
    }
}
