package mobi.melteren.ott.core.model.database;

import android.net.Uri;

/**
 * A device contact's number matching what was typed on the dialpad.
 */
public class ContactMatch {
    private final int contactId;
    private final String name;
    private final String number;
    private final String formattedNumber;
    private final Uri photoUri;
    private final boolean sunNumber;

    /**
     * sunNumber: the number uses the service.
     */
    public ContactMatch(int contactId, String name, String number, String formattedNumber, Uri photoUri,
                        boolean sunNumber) {
        this.contactId = contactId;
        this.name = name;
        this.number = number;
        this.formattedNumber = formattedNumber;
        this.photoUri = photoUri;
        this.sunNumber = sunNumber;
    }

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }

    /**
     * The number with the typed part marked up in HTML.
     */
    public String getFormattedNumber() {
        return formattedNumber;
    }

    public Uri getPhotoUri() {
        return photoUri;
    }

    public boolean isSunNumber() {
        return sunNumber;
    }
}
