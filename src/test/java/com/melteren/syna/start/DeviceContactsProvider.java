/*
 * Serves the device's contacts from an in-memory SQLite database that onCreate fills with four
 * contacts and their numbers. Each query is mapped by MATCHER to the contacts table or the phones
 * view, and SQLiteQueryBuilder applies the caller's projection, selection and sort. Every write is
 * ignored. install must run before the app first queries the ContactsContract authority, so
 * Robolectric hands this provider those queries.
 */
package com.melteren.syna.start;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;

/**
 * The host's side of the device's contacts: a read-only ContactsContract provider holding a few
 * contacts (names, numbers, one starred), answering the queries the app makes on
 * Contacts.CONTENT_URI (and contacts/ID) and Phone.CONTENT_URI (and data).
 */
public class DeviceContactsProvider extends ContentProvider {

    private static final int CONTACTS = 1;
    private static final int CONTACT_ID = 2;
    private static final int PHONES = 3;
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // Both "data/phones" (Phone.CONTENT_URI) and the bare "data" address map to PHONES, so
        // both are answered from the phones view.
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts", CONTACTS);
        // "#" matches digits only, so contacts/3 is CONTACT_ID, while contacts/abc gets NO_MATCH
        // and query returns null.
        MATCHER.addURI(ContactsContract.AUTHORITY, "contacts/#", CONTACT_ID);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data/phones", PHONES);
        MATCHER.addURI(ContactsContract.AUTHORITY, "data", PHONES);
    }

    /** name, starred, numbers */
    private static final Object[][] CONTACTS_ON_DEVICE = {
            {"Alice Brown", 1, new String[]{"+989121112233"}},
            {"Bob Carter", 0, new String[]{"09124445566", "02177889900"}},
            {"Carol Davis", 0, new String[]{"+4915123456789"}},
            {"David Evans", 0, new String[]{"09356007001"}},
    };

    private SQLiteDatabase db;

    /** Gives the app this provider for the ContactsContract authority. */
    public static void install() {
        Robolectric.setupContentProvider(DeviceContactsProvider.class, ContactsContract.AUTHORITY);
    }

    @Override
    public boolean onCreate() {
        // A null path gives an in-memory database, so each provider instance starts again from the
        // seed rows below.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, starred INTEGER,"
                + " has_phone_number INTEGER, photo_uri TEXT, photo_thumb_uri TEXT, lookup TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT,"
                + " data1 TEXT, data2 INTEGER, data3 TEXT)");
        // One row per number, carrying its contact's columns; raw_contact_id repeats the contact's
        // _id, so each contact counts as its own single raw contact.
        db.execSQL("CREATE VIEW phones AS SELECT data._id AS _id, contact_id, raw_contact_id, mimetype, data1, data2,"
                + " data3, display_name, starred, has_phone_number, photo_uri, photo_thumb_uri, lookup"
                + " FROM data JOIN (SELECT *, _id AS raw_contact_id FROM contacts) c ON c._id = data.contact_id");
        // With the table empty, the contacts get _id 1 to 4 in array order. Bob's two numbers make
        // the phones view five rows long.
        for (Object[] contact : CONTACTS_ON_DEVICE) {
            String[] numbers = (String[]) contact[2];
            ContentValues values = new ContentValues();
            values.put("display_name", (String) contact[0]);
            values.put("starred", (Integer) contact[1]);
            values.put("has_phone_number", numbers.length > 0 ? 1 : 0);
            // The lookup key is the name with its spaces turned to dots, e.g. "Alice.Brown".
            values.put("lookup", ((String) contact[0]).replace(' ', '.'));
            long id = db.insert("contacts", null, values);
            for (String number : numbers) {
                ContentValues phone = new ContentValues();
                phone.put("contact_id", id);
                phone.put("mimetype", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                phone.put("data1", number);
                // Every number is typed mobile, whatever its prefix.
                phone.put("data2", ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                db.insert("data", null, phone);
            }
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        switch (MATCHER.match(uri)) {
            case CONTACTS:
                builder.setTables("contacts");
                break;
            case CONTACT_ID:
                builder.setTables("contacts");
                // The matcher has already checked that the segment is digits. A digit string
                // beyond the long range throws NumberFormatException.
                builder.appendWhere("_id = " + Long.parseLong(uri.getLastPathSegment()));
                break;
            case PHONES:
                builder.setTables("phones");
                break;
            default:
                // An unmatched address yields a null cursor rather than an exception.
                return null;
        }
        Cursor cursor = builder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Ties the cursor to the queried address, so a notifyChange on that address reaches
        // cursors held by the app.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert gives no row address, and delete and update report zero
        // rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
