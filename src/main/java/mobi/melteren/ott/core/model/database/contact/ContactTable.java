package mobi.melteren.ott.core.model.database.contact;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.ContactPresence;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;

/**
 * The app's contacts store: one row per number of a device contact that uses the service, by
 * normalized number ("00" and the calling code). Contacts are known to the screens by the id of
 * their device contact.
 */
public class ContactTable {

    private static Uri uri(Context context) {
        return DatabaseContentProvider.getContactsUri(context);
    }

    /**
     * exact: the number is matched as given; otherwise it is normalized first.
     */
    private static String key(Context context, String number, boolean exact) {
        return exact ? number : PhoneNumberHelper.getInstance().normalizeNumber(context, number);
    }

    private static Cursor query(Context context, String selection, String... args) {
        return context.getContentResolver().query(uri(context),
                new String[]{"contact_id", "phonenumber", "nick_name", "presence", "profile_loaded", "local_avatar_address"}, selection, args, null);
    }

    private static Contact first(Context context, String selection, String... args) {
        Cursor c = query(context, selection, args);
        try {
            return c.moveToFirst() ? new Contact(c.getString(1), c.getString(2), c.getInt(3), c.getString(5)) : null;
        } finally {
            c.close();
        }
    }

    /**
     * The device contact id of the number, or -1 when it is none of the app's contacts.
     */
    public static long getContactId(Context context, String number) {
        Cursor c = query(context, "phonenumber = ?", key(context, number, false));
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    public static Contact getContact(Context context, String number, boolean exact) {
        return first(context, "phonenumber = ?", key(context, number, exact));
    }

    public static Contact getContact(Context context, int contactId) {
        return first(context, "contact_id = ?", String.valueOf(contactId));
    }

    public static Contact getContactById(Context context, long contactId) {
        return first(context, "contact_id = ?", String.valueOf(contactId));
    }

    public static ContactPresence getPresence(Context context, String number, boolean exact) {
        Contact contact = getContact(context, number, exact);
        return contact == null ? null : new ContactPresence(contact.getPresence());
    }

    /**
     * Whether the number uses the service.
     */
    public static boolean isSunNumber(Context context, String number) {
        return getContact(context, number, false) != null;
    }

    public static int getCount(Context context) {
        Cursor c = query(context, null);
        try {
            return c.getCount();
        } finally {
            c.close();
        }
    }

    /**
     * Stores the presence (1 online, 2 not online) of the device contact's numbers.
     */
    public static void setStatus(Context context, long contactId, int presence) {
        ContentValues values = new ContentValues();
        values.put("presence", presence);
        context.getContentResolver().update(uri(context), values, "contact_id = ?", new String[]{String.valueOf(contactId)});
    }

    public static boolean isProfileLoaded(Context context, String number) {
        Cursor c = query(context, "phonenumber = ? AND profile_loaded = 1", key(context, number, false));
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    /**
     * The uri ends with the device contact id.
     */
    public static void markProfileLoaded(Context context, Uri contactUri) {
        ContentValues values = new ContentValues();
        values.put("profile_loaded", 1);
        context.getContentResolver().update(uri(context), values, "contact_id = ?",
                new String[]{contactUri.getLastPathSegment()});
    }

    /**
     * Takes the name and photo of the device contact the uri ends with into its rows.
     */
    public static void refreshContact(Context context, Uri contactUri) {
        String contactId = contactUri.getLastPathSegment();
        Cursor c = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts.PHOTO_THUMBNAIL_URI},
                ContactsContract.Contacts._ID + " = ?", new String[]{contactId}, null);
        if (c == null) {
            return;
        }
        try {
            if (c.moveToFirst()) {
                ContentValues values = new ContentValues();
                values.put("nick_name", c.getString(0));
                values.put("local_avatar_address", c.getString(1));
                context.getContentResolver().update(uri(context), values, "contact_id = ?", new String[]{contactId});
            }
        } finally {
            c.close();
        }
    }

    /**
     * byContact: the id is a device contact id and all its numbers go; otherwise it is a row id.
     */
    public static void deleteContact(Context context, long id, boolean byContact) {
        if (byContact) {
            context.getContentResolver().delete(uri(context), "contact_id = ?", new String[]{String.valueOf(id)});
        } else {
            context.getContentResolver().delete(ContentUris.withAppendedId(uri(context), id), null, null);
        }
    }

    public static void clear(Context context) {
        context.getContentResolver().delete(uri(context), null, null);
    }
}
