/*
 * Adds and removes rows of the sticker_items table through DatabaseContentProvider. An item is
 * identified by its pack id together with its item id.
 */
package mobi.melteren.ott.core.model.database.stickeritem;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The stickers of the installed packs, by pack id and item id.
 */
public class StickerItemTable {

    private static Uri uri(Context context) {
        return DatabaseContentProvider.getTableUri(context, "sticker_items");
    }

    public static void delete(Context context, int packId, int itemId) {
        // Removes every row matching both ids; the ids are bound as text.
        context.getContentResolver().delete(uri(context), "pack_id = ? AND item_id = ?",
                new String[]{String.valueOf(packId), String.valueOf(itemId)});
    }

    public static Uri insert(Context context, int packId, int itemId, String packName, String name, String imagePath,
                             String thumbnailPath, int version, int width, int height) {
        ContentValues values = new ContentValues();
        values.put("pack_id", packId);
        values.put("item_id", itemId);
        values.put("pack_name", packName);
        values.put("name", name);
        values.put("image_path", imagePath);
        values.put("thumbnail_path", thumbnailPath);
        values.put("version", version);
        values.put("width", width);
        values.put("height", height);
        // Gives the Uri of the new row.
        return context.getContentResolver().insert(uri(context), values);
    }
}
