/*
 * Writes, reads and clears the logs table through DatabaseContentProvider. Entries are inserted
 * with a status and later changed by their row Uri. The loaders list entries newest first.
 * onLogsClosed turns unseen missed entries (2) into seen ones (3), and the missed loader shows
 * both kinds.
 */
package mobi.melteren.ott.core.model.database.logs;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The log of chats and calls: type 1 message, 2 call; status 1 incoming, 2 incoming missed, 3
 * missed and seen, 4 outgoing, 5 outgoing failed.
 */
public class CallLogDao {

    private static Uri uri(Context context) {
        return DatabaseContentProvider.getTableUri(context, "logs");
    }

    /**
     * The returned Uri identifies the new row; callers keep it to change the status later with
     * updateCallLogStatus.
     */
    public static Uri insertCallLog(Context context, int status, int type, String number, long date, String duration) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("type", type);
        values.put("asphonenumber", number);
        values.put("date", date);
        values.put("duration", duration);
        return context.getContentResolver().insert(uri(context), values);
    }

    /**
     * Only status changes; logUri is expected to be a row Uri such as the one insertCallLog
     * returned.
     */
    public static void updateCallLogStatus(Context context, Uri logUri, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        context.getContentResolver().update(logUri, values, null, null);
    }

    /**
     * The newest entries, at most limit of them, with the name and photo of the number's contact.
     */
    public static Loader<Cursor> getAllLogsLoader(Context context, int limit) {
        // The limit travels as a query parameter on the table Uri for the provider to apply, and
        // date DESC puts the newest entries first.
        return new CursorLoader(context, uri(context).buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build(),
                null, null, null, "date DESC");
    }

    public static Loader<Cursor> getMissedLogsLoader(Context context, int limit) {
        // Status 2 and 3 are both missed entries, so an entry stays in this list after it has been
        // seen.
        return new CursorLoader(context, uri(context).buildUpon().appendQueryParameter("limit", String.valueOf(limit)).build(),
                null, "status IN (2, 3)", null, "date DESC");
    }

    public static void deleteLog(Context context, long id) {
        // Deletes the single row whose id is appended to the table Uri.
        context.getContentResolver().delete(ContentUris.withAppendedId(uri(context), id), null, null);
    }

    public static void deleteAllLogs(Context context) {
        // A null selection removes every log entry.
        context.getContentResolver().delete(uri(context), null, null);
    }

    /**
     * The missed entries count as seen once the logs have been shown.
     */
    public static void onLogsClosed(Context context) {
        ContentValues values = new ContentValues();
        values.put("status", 3);
        // Only entries still at status 2 change, so other statuses are left as they are.
        context.getContentResolver().update(uri(context), values, "status = 2", null);
    }
}
