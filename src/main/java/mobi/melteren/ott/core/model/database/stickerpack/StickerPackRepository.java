/*
 * Checks for and adds rows of the sticker_packs table through DatabaseContentProvider. A pack is
 * identified by its pack id. exists takes that id as text, while insert takes it as an int.
 */
package mobi.melteren.ott.core.model.database.stickerpack;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The installed sticker packs.
 */
public class StickerPackRepository {

    private static Uri uri(Context context) {
        return DatabaseContentProvider.getTableUri(context, "sticker_packs");
    }

    public static boolean exists(Context context, String packId) {
        // The pack id is bound as a selection argument, and only the _id column is read.
        Cursor c = context.getContentResolver().query(uri(context), new String[]{"_id"}, "pack_id = ?",
                new String[]{packId}, null);
        try {
            // True when at least one row matches the pack id.
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    public static Uri insert(Context context, int packId, String name, String title, String description,
                             String iconPath, String thumbnailPath, int version, int order, int type) {
        ContentValues values = new ContentValues();
        values.put("pack_id", packId);
        values.put("name", name);
        values.put("title", title);
        values.put("description", description);
        values.put("icon_path", iconPath);
        values.put("thumbnail_path", thumbnailPath);
        values.put("version", version);
        values.put("sort_order", order);
        values.put("type", type);
        // Gives the Uri of the new row.
        return context.getContentResolver().insert(uri(context), values);
    }
}
