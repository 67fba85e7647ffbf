package mobi.melteren.ott.core.model.database.chats;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The log of chats and calls shown on the logs screen: type 1 message, 2 call; status 1 incoming,
 * 2 incoming missed, 3 missed and seen, 4 outgoing, 5 outgoing failed.
 */
public class ChatsSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS logs (_id INTEGER PRIMARY KEY AUTOINCREMENT, asphonenumber TEXT, "
                + "type INTEGER, status INTEGER, date INTEGER, duration TEXT)");
    }

    public static void upgradeTable(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }
}
