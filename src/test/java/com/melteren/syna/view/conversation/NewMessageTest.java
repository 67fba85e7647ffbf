package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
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

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A message comes in while the conversations page is open: the new-message notification is
 * posted and the list shows the chat with its unread count, which is gone once the chat was read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class NewMessageTest {

    ChatServer server;
    XMPPTCPConnection sara;

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        server.register("989120000001", "secret");
        sara = server.user("989120000002", "secret");
    }

    @After
    public void tearDown() throws Exception {
        sara.disconnect();
        server.stop();
    }

    static String unread(Host host) {
        View count = host.view("conversation_unread");
        return count.isShown() ? ((android.widget.TextView) count).getText().toString() : "";
    }

    @Test
    public void notifiesAndRefreshesTheConversationList() throws Exception {
        Host host = new Host();
        UserPreferences preferences = UserPreferences.getInstance(host.app());
        preferences.setCountryCode("0098");
        preferences.setPhoneNumber("9120000001");
        ConnectionManager.initialize(host.app());
        ConnectionManager.connect("localhost", "989120000001", "secret", "localhost", server.port());
        // the conversations page (2)
        host.start(new Intent(host.app(), MainActivity.class).putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 2));

        Message message = new Message("989120000001@localhost", Message.Type.chat);
        message.setBody("good morning");
        sara.sendPacket(message);
        AttachmentTest.waitUntil(host, "good morning");
        assertEquals("1", unread(host));
        List<Notification> notifications = shadowOf((NotificationManager) host.app()
                .getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, notifications.size());
        assertEquals(host.app().getString(R.string.new_message),
                notifications.get(0).extras.getString(Notification.EXTRA_TITLE));

        PassOnTest.pickText(host, host.view("pager"), "good morning");
        assertTrue(host.screen(), host.top() instanceof SingleConversationActivity);
        AttachmentTest.waitUntil(host, "good morning");
        host.back();
        host.waitFor(500);
        assertTrue(host.screen(), host.top() instanceof MainActivity);
        assertEquals("", unread(host));
    }
}
