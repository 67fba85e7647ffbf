package mobi.melteren.ott.core.model.contactmanager;

/**
 * A number of a device contact, as read from the device.
 */
public class ContactRecord {
    public String phoneNumber;
    public String displayName;
}
