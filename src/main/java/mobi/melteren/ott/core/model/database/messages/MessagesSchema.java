package mobi.melteren.ott.core.model.database.messages;

import android.database.sqlite.SQLiteDatabase;

/**
 * The chat messages: one row per message, the file of a file message in the files table
 * (content_id). Direction 0 out, 1 in; file_type 1 text, 2 video, 3 audio, 4 image.
 */
public class MessagesSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, packet_id TEXT, "
                + "phonenumber_message TEXT, party TEXT, direction INTEGER, date INTEGER, body BLOB, status INTEGER, "
                + "content_id INTEGER, file_type INTEGER, send_time TEXT, is_group TEXT, replied INTEGER DEFAULT 0)");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }
}
