/*
 * Reads and writes message rows through the provider's messages uri, whose queries join each
 * message with its file row. Messages are added with insertMessage or insertFileMessage and then
 * handled by their row uri. findUris turns a selection into row uris ordered by id, and the
 * finders and exists checks build on it. Outgoing messages wait at status 5 until the send path
 * moves them on with updateStatus; getPendingUris and getUnsentUris split that queue at a time
 * bound.
 */
package mobi.melteren.ott.core.model.database.conversation;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.util.Collection;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The messages store. Status: 0 sent to a room, 1 failed, 2 sent, 3 incoming unread, 4 incoming
 * read (or downloaded), 5 queued.
 */
public class ConversationTable {

    private static Uri uri(Context context) {
        return DatabaseContentProvider.getMessageUri(context);
    }

    public static Uri insertMessage(Context context, String packetId, String from, String to, int direction, long time,
                                    byte[] body, int status, String sendTime, boolean group) {
        // A text message: content_id -1 links to no file row, and kind 1 is text.
        return insertFileMessage(context, packetId, from, to, direction, time, body, status, -1, 1, sendTime, group);
    }

    public static Uri insertFileMessage(Context context, String packetId, String from, String to, int direction,
                                        long time, byte[] body, int status, int contentId, int kind, String sendTime,
                                        boolean group) {
        ContentValues values = new ContentValues();
        values.put("packet_id", packetId);
        values.put("phonenumber_message", from);
        values.put("party", to);
        values.put("direction", direction);
        values.put("date", time);
        values.put("body", body);
        values.put("status", status);
        values.put("content_id", contentId);
        values.put("file_type", kind);
        values.put("send_time", sendTime);
        // Stored as the text "true" or "false"; getMessage reads it back by comparing with "true".
        values.put("is_group", String.valueOf(group));
        return context.getContentResolver().insert(uri(context), values);
    }

    public static MessageRecord getMessage(Context context, Uri messageUri) {
        // A null projection makes the provider return messages.* plus the file columns, so
        // getColumnIndex finds both message and file fields.
        Cursor c = context.getContentResolver().query(messageUri, null, null, null, null);
        try {
            if (!c.moveToFirst()) {
                return null;
            }
            return new MessageRecord(c.getLong(c.getColumnIndex("_id")), c.getString(c.getColumnIndex("packet_id")),
                    c.getString(c.getColumnIndex("party")), c.getInt(c.getColumnIndex("direction")),
                    c.getBlob(c.getColumnIndex("body")), c.getInt(c.getColumnIndex("status")),
                    c.getInt(c.getColumnIndex("content_id")), c.getInt(c.getColumnIndex("file_type")),
                    c.getString(c.getColumnIndex("send_time")), "true".equals(c.getString(c.getColumnIndex("is_group"))));
        } finally {
            c.close();
        }
    }

    private static Uri[] findUris(Context context, String selection, String... args) {
        // The id is qualified because the join with files would make a bare "_id" ambiguous;
        // sorting by id returns rows in insert order.
        Cursor c = context.getContentResolver().query(uri(context), new String[]{"messages._id"}, selection, args,
                "messages._id");
        try {
            Uri[] uris = new Uri[c.getCount()];
            for (int i = 0; c.moveToNext(); i++) {
                uris[i] = ContentUris.withAppendedId(uri(context), c.getLong(0));
            }
            return uris;
        } finally {
            c.close();
        }
    }

    /**
     * Queued outgoing messages written after the given time, to be sent again.
     */
    public static Uri[] getPendingUris(Context context, long since) {
        // Together with getUnsentUris at the same bound T, each queued outgoing message falls in
        // exactly one set: date after T here, at or before T there.
        return findUris(context, "direction = 0 AND status = 5 AND date > ?", String.valueOf(since));
    }

    /**
     * Queued outgoing messages written at or before the given time, given up as failed.
     */
    public static Uri[] getUnsentUris(Context context, long before) {
        return findUris(context, "direction = 0 AND status = 5 AND date <= ?", String.valueOf(before));
    }

    /**
     * Outgoing messages to the party not yet sent: queued or failed.
     */
    public static Uri[] getUrisByTarget(Context context, String target) {
        // Status 1 is failed and 5 is queued.
        return findUris(context, "direction = 0 AND party = ? AND status IN (1, 5)", target);
    }

    public static Uri[] getUrisByTargetAndStatus(Context context, String target, int status) {
        return findUris(context, "direction = 0 AND party = ? AND status = ?", target, String.valueOf(status));
    }

    private static void update(Context context, Uri messageUri, String column, int value) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        context.getContentResolver().update(messageUri, values, null, null);
    }

    public static void updateStatus(Context context, Uri messageUri, int status) {
        update(context, messageUri, "status", status);
    }

    /**
     * The id the message was sent under.
     */
    public static void updateServerId(Context context, Uri messageUri, String packetId) {
        ContentValues values = new ContentValues();
        values.put("packet_id", packetId);
        context.getContentResolver().update(messageUri, values, null, null);
    }

    public static void markReplied(Context context, long messageId) {
        // Selects the row by building its row uri from the id.
        update(context, ContentUris.withAppendedId(uri(context), messageId), "replied", 1);
    }

    /**
     * The uri of the file row of a file message.
     */
    public static Uri resolveMediaUri(Context context, Uri messageUri) {
        MessageRecord record = getMessage(context, messageUri);
        if (record == null) {
            return null;
        }
        // For a text message content_id is -1, giving ".../files/-1", which matches no file row.
        return ContentUris.withAppendedId(DatabaseContentProvider.getContentUri(context), record.getContentId());
    }

    /**
     * The message whose file is at the given path, or null.
     */
    public static Uri findMessageUri(Context context, String path) {
        Uri[] uris = findUris(context, "fileaddress = ? OR fileaddress = ?", path, Uri.fromFile(new File(path)).toString());
        return uris.length == 0 ? null : uris[0];
    }

    public static boolean existsByPacketId(Context context, String packetId, String party) {
        // Used to spot a message already stored under the same packet id for that party.
        return findUris(context, "packet_id = ? AND party = ?", packetId, party).length > 0;
    }

    public static boolean existsBySendTime(Context context, String sendTime, String party, String from) {
        return findUris(context, "send_time = ? AND party = ? AND phonenumber_message = ?", sendTime, party, from).length > 0;
    }

    /**
     * Marks the party's unread incoming messages read.
     */
    public static void updateConversation(Context context, String party) {
        ContentValues values = new ContentValues();
        // Moves status 3 (unread) to 4 (read) only for this party.
        values.put("status", 4);
        context.getContentResolver().update(uri(context), values, "party = ? AND status = 3", new String[]{party});
    }

    /**
     * Deletes the party's messages and their files.
     */
    public static void deleteConversation(Context context, String party) {
        // File rows must go first: the subquery finds them through the messages' content_id, which
        // is gone once the messages are deleted; the -1 of text messages matches nothing.
        context.getContentResolver().delete(DatabaseContentProvider.getContentUri(context),
                "_id IN (SELECT content_id FROM messages WHERE party = ?)", new String[]{party});
        context.getContentResolver().delete(uri(context), "party = ?", new String[]{party});
    }

    public static void deleteMessages(Context context, Collection<Long> messageIds) {
        // One delete per id, each notifying observers separately; the messages' file rows stay.
        for (Long id : messageIds) {
            context.getContentResolver().delete(ContentUris.withAppendedId(uri(context), id), null, null);
        }
    }

    public static void clear(Context context) {
        // Deletes message rows only; file rows are cleared separately through ContentTable.clear.
        context.getContentResolver().delete(uri(context), null, null);
    }
}
