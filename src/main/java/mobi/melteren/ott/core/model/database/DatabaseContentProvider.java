/*
 * Maps content uris onto tables of the database opened through ContactsDatabaseHelper: the first
 * path segment names the table, and an optional second segment is a row _id. query, delete and
 * update pass the uri through where and args, which together add an "_id = ?" condition and its
 * value. query also turns messages and logs into left outer joins with default column lists. Each
 * successful insert, and each delete and update, notifies observers of the uri, and file writes
 * also notify the messages uri, so cursors from query refresh.
 */
package mobi.melteren.ott.core.model.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * The app's one provider over mainDatabase.db: content://&lt;package&gt;.database/&lt;table&gt;[/&lt;_id&gt;].
 * Messages are read joined with their file, call-log rows with the contact of their number.
 */
public class DatabaseContentProvider extends ContentProvider {

    /**
     * Table names compared against the first path segment; contacts and presence appear only in
     * their uri builders and get no join.
     */
    private static final String MESSAGES = "messages";
    private static final String FILES = "files";
    private static final String LOGS = "logs";

    private ContactsDatabaseHelper helper;

    public static Uri getTableUri(Context context, String table) {
        return Uri.parse("content://" + context.getPackageName() + ".database/" + table);
    }

    public static Uri getMessageUri(Context context) {
        return getTableUri(context, MESSAGES);
    }

    public static Uri getContentUri(Context context) {
        return getTableUri(context, FILES);
    }

    public static Uri getContactsUri(Context context) {
        return getTableUri(context, "contacts");
    }

    public static Uri getPresenceUri(Context context) {
        return getTableUri(context, "presence");
    }

    @Override
    public boolean onCreate() {
        helper = new ContactsDatabaseHelper(getContext());
        return true;
    }

    /**
     * Only the first segment counts, so ".../files" and ".../files/12" both name the files table;
     * a uri with no path segments makes get(0) throw.
     */
    private static String table(Uri uri) {
        return uri.getPathSegments().get(0);
    }

    /**
     * Adds the row id of a ".../table/id" uri to the selection, as the last argument.
     */
    private static String where(Uri uri, String column, String selection) {
        // A whole-table uri keeps the caller's selection as it is, and args leaves the arguments
        // unchanged to match.
        if (uri.getPathSegments().size() < 2) {
            return selection;
        }
        // For ".../messages/7" with selection "status = 3" this gives "(status = 3) AND
        // messages._id = ?"; the parentheses keep an OR in the caller's selection from escaping
        // the id condition.
        return selection == null ? column + " = ?" : "(" + selection + ") AND " + column + " = ?";
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (uri.getPathSegments().size() < 2) {
            return selectionArgs;
        }
        // The id goes last, matching the "?" that where appends last: args {"3"} with
        // ".../messages/7" become {"3", "7"}.
        int count = selectionArgs == null ? 0 : selectionArgs.length;
        String[] all = new String[count + 1];
        for (int i = 0; i < count; i++) {
            all[i] = selectionArgs[i];
        }
        all[count] = uri.getLastPathSegment();
        return all;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        String from = table;
        String[] columns = projection;
        // A left outer join keeps messages with no matching file row, such as those stored with
        // content_id -1, with null file columns.
        if (table.equals(MESSAGES)) {
            from = "messages LEFT OUTER JOIN files ON messages.content_id = files._id";
            if (columns == null) {
                // Naming the file columns instead of using files.* leaves the messages' _id as the
                // only _id column in the result.
                columns = new String[]{"messages.*", "url", "fileaddress", "thumbaddress", "size", "file_name",
                        "filestatus", "duration", "audio_state", "progress", "caption", "play_position"};
            }
        } else if (table.equals(LOGS)) {
            // Call-log rows get the name and avatar of the contact with the same number; numbers
            // with no contact row keep nulls there.
            from = "logs LEFT OUTER JOIN contacts ON logs.asphonenumber = contacts.phonenumber";
            if (columns == null) {
                columns = new String[]{"logs.*", "nick_name", "local_avatar_address"};
            }
        }
        // The id column is qualified with the table name because a join would make a bare "_id"
        // ambiguous; the "limit" query parameter becomes the SQL limit, none when absent.
        Cursor cursor = helper.getReadableDatabase().query(from, columns, where(uri, table + "._id", selection),
                args(uri, selectionArgs), null, null, sortOrder, uri.getQueryParameter("limit"));
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Only the first path segment is used, so a row id on an insert uri is ignored; SQLite
        // returns -1 on failure, and then nothing is notified.
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        if (id == -1) {
            return null;
        }
        notifyChange(uri);
        // ".../files" with new id 12 gives ".../files/12", the handle the table classes pass back
        // in.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // No join here, so the bare "_id" column is used; observers are notified even when no row
        // matched.
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, "_id", selection), args(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, "_id", selection), args(uri, selectionArgs));
        notifyChange(uri);
        return count;
    }

    /**
     * A change of a file also changes the message rows it is joined to.
     */
    private void notifyChange(Uri uri) {
        getContext().getContentResolver().notifyChange(uri, null);
        if (table(uri).equals(FILES)) {
            getContext().getContentResolver().notifyChange(getMessageUri(getContext()), null);
        }
    }
}
