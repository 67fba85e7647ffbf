/*
 * Keeps one chat-state row per chat in the presence table. findId tells whether a chat already has
 * a row, so a caller picks insert or updatePresence. getRecords reads the states that members
 * other than the user sent. Inserts and updates build their values the same way.
 */
package mobi.melteren.ott.core.model.database.presence.chatstate;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The chat states of the chats: one row per chat (owner: the party or the room) holding the state
 * its member last sent.
 */
public class PresenceTable {

    /**
     * The row of the chat, or -1.
     */
    public static long findId(Context context, String owner) {
        // Looks the chat up by owner and reads only the row id.
        Cursor c = context.getContentResolver().query(DatabaseContentProvider.getPresenceUri(context),
                new String[]{"_id"}, "owner = ?", new String[]{owner}, null);
        try {
            // When several rows share the owner, the first row's id is returned; none gives -1.
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    /**
     * Shared by insert and updatePresence, so both write the same three columns.
     */
    private static ContentValues values(String owner, String member, String state) {
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("member", member);
        values.put("state", state);
        return values;
    }

    public static Uri insert(Context context, String owner, String member, String state) {
        return context.getContentResolver().insert(DatabaseContentProvider.getPresenceUri(context),
                values(owner, member, state));
    }

    public static void updatePresence(Context context, long id, String owner, String member, String state) {
        // The row is chosen by id, and its owner is rewritten along with member and state.
        context.getContentResolver().update(ContentUris.withAppendedId(DatabaseContentProvider.getPresenceUri(context), id),
                values(owner, member, state), null, null);
    }

    /**
     * The states of the chat sent by others than the given member (the user).
     */
    public static PresenceTableRecord[] getRecords(Context context, String owner, String self) {
        // The user's own member name is filtered out in the selection.
        Cursor c = context.getContentResolver().query(DatabaseContentProvider.getPresenceUri(context),
                new String[]{"member", "state"}, "owner = ? AND member <> ?", new String[]{owner, self}, null);
        try {
            // The array is sized from the cursor's count, and the loop fills it in row order.
            PresenceTableRecord[] records = new PresenceTableRecord[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                records[i] = new PresenceTableRecord(c.getString(0), c.getString(1));
            }
            return records;
        } finally {
            c.close();
        }
    }
}
