/*
 * Creates the sticker_packs and sticker_items tables on creation and on upgrade. pack_id is unique
 * in sticker_packs but not in sticker_items, so one pack can own many items. Both tables use IF
 * NOT EXISTS, so the upgrade keeps tables that already exist.
 */
package mobi.melteren.ott.core.model.database.settings;

import android.database.sqlite.SQLiteDatabase;

/**
 * The installed sticker packs and their stickers.
 */
public class SettingsSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS sticker_packs (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "pack_id INTEGER UNIQUE, name TEXT, title TEXT, description TEXT, icon_path TEXT, thumbnail_path TEXT, "
                + "version INTEGER, sort_order INTEGER, type INTEGER)");
        // Items point to their pack through pack_id and also carry pack_name alongside it.
        db.execSQL("CREATE TABLE IF NOT EXISTS sticker_items (_id INTEGER PRIMARY KEY AUTOINCREMENT, pack_id INTEGER, "
                + "item_id INTEGER, pack_name TEXT, name TEXT, image_path TEXT, thumbnail_path TEXT, version INTEGER, "
                + "width INTEGER, height INTEGER)");
    }

    /**
     * Upgrading only re-runs creation, which adds missing tables and leaves existing ones
     * unchanged.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }
}
