/*
 * Holds one contact's id, phone numbers, name, star flag and photo Uri, all set only by the
 * constructor.
 */
package mobi.melteren.ott.core.model.database.entities;

import android.net.Uri;

public class ContactDetails {
    private String[] phoneNumbers;
    private String name;
    private boolean starred = false;
    private Uri photoUri;
    private int contactId;

    public ContactDetails(int id, final String[] phones, final String name, final boolean starred, final Uri photoUri) {
        this.contactId = id;
        this.phoneNumbers = phones;
        this.name = name;
        this.starred = starred;
        this.photoUri = photoUri;
    }

    public int getContactId() {
        return contactId;
    }

    public String getName() {
        return name;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    /**
     * Returns the array given to the constructor itself, so changes made through it are shared
     * with every holder.
     */
    public String[] getPhoneNumbers() {
        return phoneNumbers;
    }
}
