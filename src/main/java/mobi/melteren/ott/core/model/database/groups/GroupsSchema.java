/*
 * Creates the rooms table. Its party column is unique, so it holds one row per room local part,
 * and upgrading just runs the same IF NOT EXISTS creation, which leaves an existing table
 * unchanged.
 */
package mobi.melteren.ott.core.model.database.groups;

import android.database.sqlite.SQLiteDatabase;

/**
 * The chat rooms, group and public, by the room's local part (party).
 */
public class GroupsSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS rooms (_id INTEGER PRIMARY KEY AUTOINCREMENT, party TEXT UNIQUE, "
                + "subject TEXT, group_id TEXT, description TEXT, image TEXT, owner TEXT, type INTEGER, role INTEGER, "
                + "joined INTEGER, is_public INTEGER, muted INTEGER, unread TEXT)");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }
}
