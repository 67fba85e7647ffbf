package mobi.melteren.ott.core.model.database.chats.members;

import android.database.sqlite.SQLiteDatabase;

/**
 * The chat state (ACTIVE, INACTIVE, PAUSED, COMPOSING) last sent by a member of a chat: owner is
 * the chat (the party, or the room), member the one who sent it.
 */
public class ChatMembersSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS presence (_id INTEGER PRIMARY KEY AUTOINCREMENT, owner TEXT, "
                + "member TEXT, state TEXT)");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }
}
