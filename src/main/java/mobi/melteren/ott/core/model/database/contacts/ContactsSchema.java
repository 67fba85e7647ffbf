package mobi.melteren.ott.core.model.database.contacts;

import android.database.sqlite.SQLiteDatabase;

/**
 * The app's contacts: the numbers of the device's contacts that use the service, by normalized
 * number, with the device contact they belong to and their presence (1 online, 2 other).
 */
public class ContactsSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS contacts (_id INTEGER PRIMARY KEY AUTOINCREMENT, contact_id INTEGER, "
                + "phonenumber TEXT UNIQUE, nick_name TEXT, local_avatar_address TEXT, presence INTEGER DEFAULT 0, "
                + "profile_loaded INTEGER DEFAULT 0)");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }
}
