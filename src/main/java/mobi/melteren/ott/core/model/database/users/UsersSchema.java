/*
 * Creates the media table, one row per downloaded media with its file path, size and duration;
 * upgrading only re-runs the IF NOT EXISTS creation.
 */
package mobi.melteren.ott.core.model.database.users;

import android.database.sqlite.SQLiteDatabase;

/**
 * The users' downloaded media (profile pictures), by media id and owner key.
 */
public class UsersSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS media (_id INTEGER PRIMARY KEY AUTOINCREMENT, media_id INTEGER, "
                + "owner_key INTEGER, nick_name TEXT, file_path TEXT, thumb_path TEXT, width INTEGER, height INTEGER, "
                + "size INTEGER, duration INTEGER)");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }
}
