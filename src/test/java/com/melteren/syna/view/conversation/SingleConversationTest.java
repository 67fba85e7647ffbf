package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * One-to-one chat against a real XMPP server: the user writes to a contact who answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class SingleConversationTest {

    ChatServer server;
    XMPPTCPConnection peer;
    final LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<Message>();

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        server.register("989120000001", "secret");
        peer = server.user("989120000002", "secret");
        peer.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                if (((Message) packet).getBody() != null) {
                    received.add((Message) packet);
                }
            }
        }, new MessageTypeFilter(Message.Type.chat));
    }

    @After
    public void tearDown() throws Exception {
        peer.disconnect();
        server.stop();
    }

    @Test
    public void sendsAndReceivesText() throws Exception {
        Host host = new Host();
        UserPreferences preferences = UserPreferences.getInstance(host.app());
        preferences.setCountryCode("0098");
        preferences.setPhoneNumber("9120000001");
        ConnectionManager.initialize(host.app());
        ConnectionManager.connect("localhost", "989120000001", "secret", "localhost", server.port());

        Intent intent = new Intent(host.app(), SingleConversationActivity.class);
        intent.putExtra("party", "00989120000002");
        intent.putExtra("party_name", "Sara");
        host.start(intent);
        host.type("activity_dialoge_pin", "hello :)");
        host.tap("imageButton3");
        host.waitFor(500);

        Message message = received.poll(10, TimeUnit.SECONDS);
        assertEquals("hello :)", message.getBody());

        Message answer = new Message("989120000001@localhost", Message.Type.chat);
        answer.setBody("hi there");
        peer.sendPacket(answer);
        long end = System.currentTimeMillis() + 10000;
        while (!host.screen().contains("hi there") && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        String screen = host.screen();
        assertTrue(screen, screen.contains("hi there"));
        assertTrue(screen, screen.contains("hello :)"));
        assertEquals("", ((android.widget.EditText) host.view("activity_dialoge_pin")).getText().toString());

        Message typing = new Message("989120000001@localhost", Message.Type.chat);
        typing.addExtension(new ChatStateExtension(ChatState.composing));
        peer.sendPacket(typing);
        end = System.currentTimeMillis() + 10000;
        while (!host.screen().contains("is typing") && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertTrue(host.screen(), host.screen().contains("Sara  is typing"));
    }
}
