/*
 * SQLiteOpenHelper calls onCreate when the file does not exist yet and onUpgrade when its stored
 * version is below the one given here. Each schema class creates or migrates its own table, and
 * for upgrades it decides which steps to apply from oldVersion and newVersion.
 */
package mobi.melteren.ott.core.model.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mobi.melteren.ott.core.model.database.chats.ChatsSchema;
import mobi.melteren.ott.core.model.database.chats.members.ChatMembersSchema;
import mobi.melteren.ott.core.model.database.contacts.ContactsSchema;
import mobi.melteren.ott.core.model.database.files.FilesSchema;
import mobi.melteren.ott.core.model.database.groups.GroupsSchema;
import mobi.melteren.ott.core.model.database.messages.MessagesSchema;
import mobi.melteren.ott.core.model.database.settings.SettingsSchema;
import mobi.melteren.ott.core.model.database.users.UsersSchema;

/**
 * Opens the main database and creates or upgrades all of its tables.
 */
public class ContactsDatabaseHelper extends SQLiteOpenHelper {
    private SQLiteDatabase database;
    private Context context;

    public ContactsDatabaseHelper(final Context context) {
        // Raising this version number is what triggers onUpgrade on installed databases, so every
        // schema's upgradeTable must handle each step up to the new value.
        super(context, "mainDatabase.db", null, 10);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper runs onCreate inside a transaction, so the tables are created in this order
     * as one unit.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        database = db;
        ContactsSchema.createTable(db);
        GroupsSchema.createTable(db);
        MessagesSchema.createTable(db);
        ChatsSchema.createTable(db);
        UsersSchema.createTable(db);
        ChatMembersSchema.createTable(db);
        SettingsSchema.createTable(db);
        FilesSchema.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        database = db;
        ContactsSchema.upgradeTable(db, oldVersion, newVersion);
        GroupsSchema.upgradeTable(db, oldVersion, newVersion);
        MessagesSchema.upgradeTable(db, oldVersion, newVersion);
        // ChatsSchema is the only schema here that also receives the context during upgrade.
        ChatsSchema.upgradeTable(context, db, oldVersion, newVersion);
        UsersSchema.upgradeTable(db, oldVersion, newVersion);
        ChatMembersSchema.upgradeTable(db, oldVersion, newVersion);
        SettingsSchema.upgradeTable(db, oldVersion, newVersion);
        FilesSchema.upgradeTable(db, oldVersion, newVersion);
    }
}
