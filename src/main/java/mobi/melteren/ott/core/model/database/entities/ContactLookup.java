/*
 * Reads the device contacts' phone rows through the ContactsContract provider and folds them into
 * one ContactDetails per contact. Every public method goes through find. getDetails selects by
 * contact id and can normalize the numbers. The other methods select by a part of the stored
 * number and keep the numbers as stored. find walks the rows in name order, gathers each contact's
 * numbers under its id in first-seen order, and then builds the result array from the two maps.
 */
package mobi.melteren.ott.core.model.database.entities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.melteren.ott.core.phone.PhoneNumberHelper;

/**
 * Looks up the device's contacts, with their numbers, by id or by a part of a number.
 */
public class ContactLookup {

    /**
     * The cursor is read by position, so this order fixes the indexes used in find: 0 contact id,
     * 1 number, 2 display name, 3 starred, 4 photo thumbnail.
     */
    private static final String[] PHONE_COLUMNS = {ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.STARRED, ContactsContract.CommonDataKinds.Phone.PHOTO_THUMBNAIL_URI};

    /**
     * The contacts with a number in the selection, in the order of the query, each with all its
     * numbers that matched.
     */
    private static ContactDetails[] find(Context context, String selection, String[] args, boolean normalized) {
        // Rows come sorted by display name ignoring case, so the results are in name order and the
        // first match that findContact and getDetails return is the alphabetically first contact.
        Cursor c = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_COLUMNS,
                selection, args, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME + " COLLATE NOCASE ASC");
        // A null cursor gives an empty array, never null, so callers can test the length alone.
        if (c == null) {
            return new ContactDetails[0];
        }
        // Both maps are keyed by contact id and keep insertion order, so contacts stay in the
        // query's name order even though a contact's rows may be spread across the cursor.
        Map<Integer, List<String>> numbers = new LinkedHashMap<Integer, List<String>>();
        Map<Integer, Object[]> contacts = new LinkedHashMap<Integer, Object[]>();
        try {
            while (c.moveToNext()) {
                int id = c.getInt(0);
                // Only a contact's first row supplies its name, star and photo; its later rows add
                // just their numbers.
                if (!numbers.containsKey(id)) {
                    numbers.put(id, new ArrayList<String>());
                    String photo = c.getString(4);
                    // The starred flag counts as true only when the column is exactly 1, and a
                    // missing photo stays null rather than becoming an empty Uri.
                    contacts.put(id, new Object[]{c.getString(2), c.getInt(3) == 1, photo == null ? null : Uri.parse(photo)});
                }
                // With normalized set, "0912 123 4567" is stored as the user's calling code plus
                // "9121234567" instead of as typed.
                numbers.get(id).add(normalized ? PhoneNumberHelper.getInstance().normalizeNumber(context, c.getString(1))
                        : c.getString(1));
            }
        } finally {
            // The cursor is closed in finally, so it is released even when normalizing a number
            // throws.
            c.close();
        }
        ContactDetails[] result = new ContactDetails[contacts.size()];
        int i = 0;
        for (Map.Entry<Integer, Object[]> each : contacts.entrySet()) {
            List<String> phones = numbers.get(each.getKey());
            Object[] contact = each.getValue();
            result[i++] = new ContactDetails(each.getKey(), phones.toArray(new String[phones.size()]), (String) contact[0],
                    (Boolean) contact[1], (Uri) contact[2]);
        }
        return result;
    }

    private static ContactDetails[] byNumberPart(Context context, String query) {
        // The part is wrapped in % wildcards and matched against the number as stored, separators
        // included, so "912" finds "+98 912 123 4567" but "9121" does not.
        return find(context, ContactsContract.CommonDataKinds.Phone.NUMBER + " LIKE ?", new String[]{"%" + query + "%"},
                false);
    }

    /**
     * normalized: the numbers are given normalized rather than as stored on the device.
     */
    public static ContactDetails getDetails(Context context, int contactId, boolean normalized) {
        ContactDetails[] found = find(context, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{String.valueOf(contactId)}, normalized);
        // Gives null when no phone row has this contact id, which includes a contact without
        // numbers.
        return found.length == 0 ? null : found[0];
    }

    public static ContactDetails[] lookupContacts(Context context, String query) {
        return byNumberPart(context, query);
    }

    public static int countContacts(Context context, String query) {
        // Counts contacts, not phone rows, so a contact with two matching numbers counts once.
        return byNumberPart(context, query).length;
    }

    public static ContactDetails findContact(Context context, String query) {
        ContactDetails[] found = byNumberPart(context, query);
        // Gives the first match in name order, or null when nothing matches.
        return found.length == 0 ? null : found[0];
    }
}
