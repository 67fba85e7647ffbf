/*
 * Stores and finds the users' downloaded media in the media table through DatabaseContentProvider.
 * A row is identified by the pair of media id and owner key. exists and findMedia share one query,
 * which fills a MediaRecord from the path and size columns.
 */
package mobi.melteren.ott.core.model.database.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The users' downloaded media, by media id and owner key.
 */
public class MediaDao {

    private static Uri uri(Context context) {
        return DatabaseContentProvider.getTableUri(context, "media");
    }

    /**
     * True exactly when findMedia finds a row for the pair.
     */
    public static boolean exists(Context context, int mediaId, int ownerKey) {
        return findMedia(context, mediaId, ownerKey) != null;
    }

    public static Uri insert(Context context, int mediaId, int ownerKey, String nickName, String filePath,
                             String thumbPath, int width, int height, int size, int duration) {
        ContentValues values = new ContentValues();
        values.put("media_id", mediaId);
        values.put("owner_key", ownerKey);
        values.put("nick_name", nickName);
        values.put("file_path", filePath);
        values.put("thumb_path", thumbPath);
        values.put("width", width);
        values.put("height", height);
        values.put("size", size);
        values.put("duration", duration);
        return context.getContentResolver().insert(uri(context), values);
    }

    public static MediaRecord findMedia(Context context, int mediaId, int ownerKey) {
        // Both ids must match; only the path, width and height are read back.
        Cursor c = context.getContentResolver().query(uri(context), new String[]{"file_path", "width", "height"},
                "media_id = ? AND owner_key = ?", new String[]{String.valueOf(mediaId), String.valueOf(ownerKey)}, null);
        try {
            // Uses the first matching row if there are several; gives null when none match.
            return c.moveToFirst() ? new MediaRecord(c.getString(0), c.getInt(1), c.getInt(2)) : null;
        } finally {
            c.close();
        }
    }
}
