/*
 * Writes and queries the rooms table through DatabaseContentProvider, keyed by the room's party.
 * The three checks share has, which counts rows for the party and, when given a column, also
 * requires that column to equal 1. The booleans are written through ContentValues, which stores
 * them as 1 and 0, the values that has compares against.
 */
package mobi.melteren.ott.core.model.database.room;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The chat rooms, group and public, by the room's local part.
 */
public class RoomTable {

    private static Uri uri(Context context) {
        return DatabaseContentProvider.getTableUri(context, "rooms");
    }

    public static Uri insertRoom(Context context, String party, String subject, String groupId, String description,
                                 String image, String owner, int type, int role, boolean joined, boolean isPublic,
                                 boolean muted, String unread) {
        ContentValues values = new ContentValues();
        values.put("party", party);
        values.put("subject", subject);
        values.put("group_id", groupId);
        values.put("description", description);
        values.put("image", image);
        values.put("owner", owner);
        values.put("type", type);
        values.put("role", role);
        // Stored as 1 or 0, so isPublicRoom and isMuted can test the column against 1.
        values.put("joined", joined);
        values.put("is_public", isPublic);
        values.put("muted", muted);
        values.put("unread", unread);
        return context.getContentResolver().insert(uri(context), values);
    }

    /**
     * Whether the room has a row and, with a column, whether that column is set.
     */
    private static boolean has(Context context, String party, String column) {
        // The column name is joined into the selection text rather than bound, so callers pass
        // only the column names used in this class.
        Cursor c = context.getContentResolver().query(uri(context), new String[]{"_id"},
                column == null ? "party = ?" : "party = ? AND " + column + " = 1", new String[]{party}, null);
        try {
            // Any matching row counts; the party value itself is bound as an argument.
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    public static boolean hasRoom(Context context, String party) {
        return has(context, party, null);
    }

    public static boolean isPublicRoom(Context context, String party) {
        return has(context, party, "is_public");
    }

    public static boolean isMuted(Context context, String party) {
        return has(context, party, "muted");
    }

    public static void setMuted(Context context, String party, boolean muted) {
        ContentValues values = new ContentValues();
        values.put("muted", muted);
        // Changes every row with this party; a party without a row is left alone, and no row is
        // added.
        context.getContentResolver().update(uri(context), values, "party = ?", new String[]{party});
    }

    public static void clear(Context context) {
        // A null selection removes every room.
        context.getContentResolver().delete(uri(context), null, null);
    }
}
