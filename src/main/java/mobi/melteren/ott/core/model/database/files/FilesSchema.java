package mobi.melteren.ott.core.model.database.files;

import android.database.sqlite.SQLiteDatabase;

/**
 * The files of file messages: remote url, local file, thumbnail, transfer state (filestatus 1 new,
 * 2 transferring, 3 done, 4 error, 5 cancelled) and playback state of audio.
 */
public class FilesSchema {

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS files (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, fileaddress TEXT, "
                + "thumbaddress TEXT, size INTEGER, file_name TEXT, filestatus INTEGER, duration INTEGER, "
                + "audio_state INTEGER, progress INTEGER, caption TEXT, play_position INTEGER DEFAULT 0)");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        createTable(db);
    }
}
