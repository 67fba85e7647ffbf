/*
 * Tests the conversations page against a ChatServer started fresh for each test, with the app's
 * account registered and a second account logged in as `sara`. Each test opens the page through
 * conversationsPage, has peers send chat or room messages over their own XMPP connections, then
 * checks the result on the rendered screen text, the list rows, the unread badge and Robolectric's
 * shadow NotificationManager. setUp must run before any host signs in, because signIn connects to
 * server.port(); tearDown disconnects the peer before stopping the server.
 */
package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;
import com.melteren.syna.view.main.MainActivity;

import java.util.List;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The conversations page against a real XMPP server: a message coming in is notified and listed
 * with its unread count, gone once the chat was read; chats are deleted by selection, the rooms
 * among them left.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ConversationListTest {

    ChatServer server;
    XMPPTCPConnection sara;

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        server.register("989120000001", "secret");
        // Only 989120000001 is registered without a connection, so the app can sign in as it; the
        // peer comes back logged in and sends the messages the app receives.
        sara = server.user("989120000002", "secret");
    }

    @After
    public void tearDown() throws Exception {
        sara.disconnect();
        server.stop();
    }

    Host conversationsPage() {
        Host host = ChatWithSara.signIn(server);
        // the conversations page (2)
        host.start(new Intent(host.app(), MainActivity.class).putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 2));
        return host;
    }

    /**
     * An invisible badge counts as no unread messages and yields the empty string, so a chat that
     * was read compares equal to "".
     */
    static String unread(Host host) {
        View count = host.view("conversation_unread");
        return count.isShown() ? ((android.widget.TextView) count).getText().toString() : "";
    }

    @Test
    public void notifiesAndRefreshesTheConversationList() throws Exception {
        Host host = conversationsPage();
        // Addressed to the app's bare JID on the server's domain, so it arrives as a one-to-one
        // chat message.
        Message message = new Message("989120000001@localhost", Message.Type.chat);
        message.setBody("good morning");
        sara.sendPacket(message);
        AttachmentTest.waitUntil(host, "good morning");
        assertEquals("1", unread(host));
        // The shadow records every notification posted; one incoming message must give exactly one
        // notification, titled with the new_message string.
        List<Notification> notifications = shadowOf((NotificationManager) host.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals(host.app().getString(R.string.new_message),
                notifications.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Tapping the row that shows the message opens its chat; after going back and waiting half
        // a second for the page to refresh, the badge must be hidden because the chat was read.
        PassOnTest.pickText(host, host.view("pager"), "good morning");
        assertTrue(host.screen(), host.top() instanceof SingleConversationActivity);
        AttachmentTest.waitUntil(host, "good morning");
        host.back();
        host.waitFor(500);
        assertTrue(host.screen(), host.top() instanceof MainActivity);
        assertEquals("", unread(host));
    }

    @Test
    public void deletesTheSelectedChatsLeavingTheRooms() throws Exception {
        // A third account, so that one one-to-one chat survives the deletion and shows that only
        // checked rows are removed.
        XMPPTCPConnection reza = server.user("989120000003", "secret");
        Host host = conversationsPage();
        PassOnTest.say(sara, "from Sara");
        PassOnTest.say(reza, "from Reza");
        // The room is created by this peer: joining makes it, the empty submit form accepts the
        // default configuration, and the invite brings the app in; the one-second wait gives the
        // app time to join before the room message is sent.
        MultiUserChat room = new MultiUserChat(reza, "team@conference.localhost");
        room.join("989120000003");
        room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
        room.invite("989120000001@localhost", "team");
        host.waitFor(1000);
        room.sendMessage("in the team");
        AttachmentTest.waitUntil(host, "from Sara");
        AttachmentTest.waitUntil(host, "from Reza");
        AttachmentTest.waitUntil(host, "in the team");

        java.util.List<android.widget.ListView> lists = new java.util.ArrayList<android.widget.ListView>();
        PassOnTest.find(host.view("pager"), lists);
        // Checks each row in any shown list under the pager whose text has Sara's message or the
        // room's message, letting the app settle after each check.
        for (android.widget.ListView list : lists) {
            for (int i = 0; i < list.getCount(); i++) {
                String row = PassOnTest.texts(list.getAdapter().getView(i, null, list));
                if (row.contains("from Sara") || row.contains("in the team")) {
                    list.setItemChecked(i, true);
                    host.settle();
                }
            }
        }
        host.menu("delete_entry");
        host.tap("exitDialogButtonOK");
        // Polls for up to ten seconds until Sara's chat is off the screen and the room is down to
        // its creator, which shows that the app left the room as well as deleting the chat; the
        // asserts after the loop report which condition failed.
        long end = System.currentTimeMillis() + 10000;
        while ((host.screen().contains("from Sara") || room.getOccupantsCount() > 1) && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertFalse(host.screen(), host.screen().contains("from Sara"));
        assertFalse(host.screen(), host.screen().contains("in the team"));
        assertTrue(host.screen(), host.screen().contains("from Reza"));
        assertEquals(String.valueOf(room.getOccupants()), 1, room.getOccupantsCount());
        reza.disconnect();
    }
}
