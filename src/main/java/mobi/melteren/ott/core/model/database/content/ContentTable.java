/*
 * Reads and writes rows of the files table through the provider's files uri. insertFile creates a
 * row and returns its row uri, which the other methods take as their handle: getContent reads it
 * back into a ContentRecord, each setter changes one column, and getUrisByType finds rows by
 * transfer state. Writes go through the provider, which also notifies the messages uri, so message
 * rows joined to a file refresh.
 */
package mobi.melteren.ott.core.model.database.content;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The files store: the file of each file message and the state of its transfer and playback.
 */
public class ContentTable {

    /**
     * Every column but play_position is set in one insert; the result ends with the new row id, or
     * is null when the provider's insert fails.
     */
    public static Uri insertFile(Context context, String url, String fileUri, String thumbUri, int size, String fileName,
                                 int state, int duration, int audioState, int progress, String caption) {
        ContentValues values = new ContentValues();
        values.put("url", url);
        values.put("fileaddress", fileUri);
        values.put("thumbaddress", thumbUri);
        values.put("size", size);
        values.put("file_name", fileName);
        values.put("filestatus", state);
        values.put("duration", duration);
        values.put("audio_state", audioState);
        values.put("progress", progress);
        values.put("caption", caption);
        return context.getContentResolver().insert(DatabaseContentProvider.getContentUri(context), values);
    }

    public static ContentRecord getContent(Context context, Uri contentUri) {
        // With a null projection on a files row uri the provider selects all columns of that one
        // row, as files gets no join or default list.
        Cursor c = context.getContentResolver().query(contentUri, null, null, null, null);
        try {
            // No row for the id gives null rather than a record.
            if (!c.moveToFirst()) {
                return null;
            }
            // Columns are looked up by name, so their order in the table does not matter;
            // thumbaddress, audio_state, progress, caption and play_position are not carried into
            // the record.
            return new ContentRecord(c.getString(c.getColumnIndex("url")), c.getString(c.getColumnIndex("fileaddress")),
                    c.getInt(c.getColumnIndex("size")), c.getString(c.getColumnIndex("file_name")),
                    c.getInt(c.getColumnIndex("filestatus")), c.getInt(c.getColumnIndex("duration")));
        } finally {
            c.close();
        }
    }

    /**
     * The files in the given transfer state.
     */
    public static Uri[] getUrisByType(Context context, int state) {
        Uri base = DatabaseContentProvider.getContentUri(context);
        Cursor c = context.getContentResolver().query(base, new String[]{"_id"}, "filestatus = ?",
                new String[]{String.valueOf(state)}, null);
        try {
            // The array is sized to the row count and filled in cursor order; no matching rows
            // give an empty array, never null.
            Uri[] uris = new Uri[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                // Each uri is the files uri plus the row _id, the same shape insertFile returns.
                uris[i] = ContentUris.withAppendedId(base, c.getLong(0));
            }
            return uris;
        } finally {
            c.close();
        }
    }

    /**
     * With a row uri the provider limits the update to that _id; with the bare files uri and no
     * selection it would apply to every row.
     */
    private static void update(Context context, Uri contentUri, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        context.getContentResolver().update(contentUri, values, null, null);
    }

    private static void update(Context context, Uri contentUri, String column, String value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        context.getContentResolver().update(contentUri, values, null, null);
    }

    public static void setStatus(Context context, Uri contentUri, int state) {
        update(context, contentUri, "filestatus", state);
    }

    public static void setProgress(Context context, Uri contentUri, int progress) {
        update(context, contentUri, "progress", progress);
    }

    public static void setDuration(Context context, Uri contentUri, int duration) {
        update(context, contentUri, "duration", duration);
    }

    /**
     * The local thumbnail of an image or video.
     */
    public static void setLocalPath(Context context, Uri contentUri, Uri thumbUri) {
        // Stored as the uri's string form; a null thumbUri throws on toString before anything is
        // written.
        update(context, contentUri, "thumbaddress", thumbUri.toString());
    }

    public static void setDownloadUri(Context context, Uri contentUri, String url) {
        update(context, contentUri, "url", url);
    }

    /**
     * 1 playing, 2 stopped.
     */
    public static void updatePlayState(Context context, Uri contentUri, int audioState) {
        update(context, contentUri, "audio_state", audioState);
    }

    public static void updatePlayPosition(Context context, Uri contentUri, int position) {
        update(context, contentUri, "play_position", position);
    }

    /**
     * Removes every file row; through the provider this also notifies the messages uri.
     */
    public static void clear(Context context) {
        context.getContentResolver().delete(DatabaseContentProvider.getContentUri(context), null, null);
    }
}
