package mobi.melteren.ott.core.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import mobi.melteren.ott.asmackengine.XmppEngine;
import mobi.melteren.ott.asmackengine.XmppEventListener;
import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.core.logic.message.MessageManager;
import mobi.melteren.ott.core.logic.message.VoiceMessageController;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.messaging.MessageSender;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.presence.chatstate.PresenceTable;
import mobi.melteren.ott.core.model.database.room.RoomTable;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.util.TimeUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rules the chats rest on, through the app's own senders and receivers, with no chat
 * server reachable.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    /**
     * The Robolectric application, set afresh in setUp.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        // The singletons keep the context of the test that made them.
        for (Class<?> type : new Class<?>[]{MessageManager.class, MessageSender.class, ChatRoomManager.class,
                XmppEngine.class}) {
            // Each class must have a static field named instance; setting it to null makes the
            // next getInstance build a new object.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        context = RuntimeEnvironment.getApplication();
        // These three give the own number "0098" + "9121234567", and the presence test looks
        // records up under "00989121234567".
        UserPreferences.getInstance(context).setCountryCode("0098");
        UserPreferences.getInstance(context).setPhoneNumber("9121234567");
        UserPreferences.getInstance(context).setUsername("989121234567");
    }

    /**
     * The chat engine's part: the listener ChatRoomManager gave the engine for its events.
     */
    private XmppEventListener engine() throws Exception {
        // Reading the private field gives the tests the same callbacks the engine would call, with
        // no chat server involved.
        Field listener = ChatRoomManager.class.getDeclaredField("engineListener");
        listener.setAccessible(true);
        // After setUp's reset, getInstance builds the manager anew, so its listener is bound to
        // this test's context.
        return (XmppEventListener) listener.get(ChatRoomManager.getInstance(context));
    }

    private Cursor rows(String table, String selection, String... args) {
        // Rows come sorted by _id, and the caller owns the cursor.
        return context.getContentResolver().query(DatabaseContentProvider.getTableUri(context, table), null, selection,
                args, "_id");
    }

    private int status(Uri message) {
        // The URI must name one existing row; on an empty cursor moveToFirst returns false and
        // getInt fails.
        Cursor c = context.getContentResolver().query(message, null, null, null, null);
        c.moveToFirst();
        int status = c.getInt(c.getColumnIndex("status"));
        c.close();
        return status;
    }

    private static Map<String, String> sentAt(String time) {
        Map<String, String> data = new HashMap<String, String>();
        // Builds the extra data passed with an incoming message, holding only the send time under
        // this key.
        data.put("key_send_time_in_gmt_2", time);
        return data;
    }

    @Test
    public void sentTextIsStoredWithItsStatusAndALogRow() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // Sending runs off the test thread, so the rows below are polled for instead of read at
        // once.
        new VoiceMessageController(activity, false, new String[]{"00989120000001"}).sendText("hello");

        Cursor log = rows("logs", "status <> 4");
        // Polls up to 200 times at 50 ms, about 10 s, for a log row whose status is not 4.
        for (int i = 0; i < 200 && log.getCount() == 0; i++) {
            log.close();
            Thread.sleep(50);
            log = rows("logs", "status <> 4");
        }
        assertEquals(1, log.getCount());
        log.moveToFirst();
        // The number is stored exactly as it was given to the controller, "00" prefix included.
        assertEquals("00989120000001", log.getString(log.getColumnIndex("asphonenumber")));
        assertEquals(1, log.getInt(log.getColumnIndex("type")));
        assertEquals(5, log.getInt(log.getColumnIndex("status")));
        log.close();

        Cursor message = rows("messages", null);
        assertEquals(1, message.getCount());
        message.moveToFirst();
        assertEquals("00989120000001", message.getString(message.getColumnIndex("party")));
        // The body is stored as a blob of the text's bytes and read back with the default charset.
        assertEquals("hello", new String(message.getBlob(message.getColumnIndex("body"))));
        assertEquals(0, message.getInt(message.getColumnIndex("direction")));
        assertEquals(1, message.getInt(message.getColumnIndex("file_type")));
        assertEquals("false", message.getString(message.getColumnIndex("is_group")));
        // Queued until the chat server takes it.
        assertEquals(5, message.getInt(message.getColumnIndex("status")));
        message.close();
    }

    @Test
    public void incomingDuplicateIsDropped() throws Exception {
        XmppEventListener engine = engine();
        engine.onMessageReceived("989120000002@127.0.0.1/phone", "hi", "AND_1_1000", sentAt("1000"));
        // The same id "AND_1_1000" and send time arrive twice, and only one row may result.
        engine.onMessageReceived("989120000002@127.0.0.1/phone", "hi", "AND_1_1000", sentAt("1000"));

        Cursor c = rows("messages", "party = ?", "00989120000002");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        // The received row has direction 1, against 0 for the sent row in the test above.
        assertEquals(1, c.getInt(c.getColumnIndex("direction")));
        assertEquals(3, c.getInt(c.getColumnIndex("status")));
        c.close();
    }

    @Test
    public void fileMessageBodyBecomesAFileRowAndAMessageRow() throws Exception {
        // The body's fields land in separate columns: 3 becomes file_type, "a voice" the body,
        // 2048 the size, the URL the url and 4000 the duration.
        engine().onMessageReceived("989120000002@127.0.0.1/phone",
                "^^^^^$$$$$$__NEW_FILE_!@#_3_!@#_a voice_!@#_v.amr_!@#_2048_!@#_http://127.0.0.1/files/v.amr_!@#_4000",
                "AND_1_2000", sentAt("2000"));

        // The message list reads a message joined with its file.
        Cursor c = rows("messages", "party = ?", "00989120000002");
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals(3, c.getInt(c.getColumnIndex("file_type")));
        assertEquals("a voice", new String(c.getBlob(c.getColumnIndex("body"))));
        assertEquals("http://127.0.0.1/files/v.amr", c.getString(c.getColumnIndex("url")));
        assertEquals(2048, c.getInt(c.getColumnIndex("size")));
        assertEquals(4000, c.getInt(c.getColumnIndex("duration")));
        assertEquals(1, c.getInt(c.getColumnIndex("filestatus")));
        // The local address is a file URI ending in the name the body carried, v.amr.
        assertTrue(c.getString(c.getColumnIndex("fileaddress")).matches("file:///.*/v\\.amr"));
        c.close();
    }

    @Test
    public void unsentRowsAreGivenUpByAgeAndRecentOnesStayPending() {
        long now = TimeUtils.getGmtTimeMillis();
        // This row is inserted 20 minutes before now with status 5; the second row is inserted at
        // now with the same status.
        Uri old = ConversationTable.insertMessage(context, "AND_1_1", "00989120000001", "00989120000001", 0,
                now - 20 * 60 * 1000, "old".getBytes(), 5, "1", false);
        Uri recent = ConversationTable.insertMessage(context, "AND_1_2", "00989120000001", "00989120000001", 0, now,
                "new".getBytes(), 5, "2", false);

        MessageManager.getInstance(context).sendPendingMessages();

        // Only the older row leaves status 5, so sendPendingMessages tells unsent rows apart by
        // their age.
        assertEquals(1, status(old));
        assertEquals(5, status(recent));
        // With a cutoff ten minutes back, only the recent row is returned as pending.
        assertArrayEquals(new Uri[]{recent}, ConversationTable.getPendingUris(context, now - 10 * 60 * 1000));
    }

    @Test
    public void deletingAConversationRemovesItsMessagesAndFiles() {
        Uri file = ContentTable.insertFile(context, "http://127.0.0.1/files/a.jpg", "file:///a.jpg", "", 10, "a.jpg",
                1, -1, 2, 0, "");
        ConversationTable.insertFileMessage(context, "AND_1_1", "00989120000001", "00989120000001", 1, 1, new byte[0], 3,
                Integer.parseInt(file.getLastPathSegment()), 4, "1", false);
        ConversationTable.insertMessage(context, "AND_1_2", "00989120000001", "00989120000001", 1, 2, "x".getBytes(), 3,
                "2", false);
        ConversationTable.insertMessage(context, "AND_1_3", "00989120000009", "00989120000009", 1, 3, "y".getBytes(), 3,
                "3", false);

        // Deletion is by party, so the second message, which has no file, goes too.
        ConversationTable.deleteConversation(context, "00989120000001");

        assertEquals(0, rows("messages", "party = ?", "00989120000001").getCount());
        // The file row is removed along with its message, since the files table holds nothing
        // else.
        assertEquals(0, rows("files", null).getCount());
        // The other party's conversation is left untouched.
        assertEquals(1, rows("messages", "party = ?", "00989120000009").getCount());
    }

    @Test
    public void roomIsMutedAndUnmuted() {
        RoomTable.insertRoom(context, "989121234567_1", "Friends", null, null, null, null, 21, 13, true, false, false, "0");

        // Muting is keyed by room id and can be switched back.
        RoomTable.setMuted(context, "989121234567_1", true);
        assertTrue(RoomTable.isMuted(context, "989121234567_1"));
        RoomTable.setMuted(context, "989121234567_1", false);
        assertFalse(RoomTable.isMuted(context, "989121234567_1"));
        // isPublicRoom reads false for the room as inserted above.
        assertFalse(RoomTable.isPublicRoom(context, "989121234567_1"));
    }

    @Test
    public void chatStateIsInsertedOnceThenUpdated() throws Exception {
        XmppEventListener engine = engine();
        engine.onChatPacket(false, "989120000003@127.0.0.1", "989120000003@127.0.0.1/phone",
                ChatService.ChatPacket.COMPOSING);
        // The second packet comes from the same addresses, so it must update the row the first
        // packet made.
        engine.onChatPacket(false, "989120000003@127.0.0.1", "989120000003@127.0.0.1/phone",
                ChatService.ChatPacket.PAUSED);

        assertEquals(1, rows("presence", null).getCount());
        // Records are looked up by the other party's stored number and the own number set in
        // setUp.
        assertEquals("PAUSED", PresenceTable.getRecords(context, "00989120000003", "00989121234567")[0].getState());
    }
}
