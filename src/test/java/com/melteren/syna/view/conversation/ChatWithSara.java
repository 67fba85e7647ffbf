package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;

import java.util.concurrent.LinkedBlockingQueue;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.junit.After;
import org.junit.Before;

/**
 * The chat tests' ground: the file server stand-in and a fresh ChatServer where the user
 * 989120000001 is registered and Sara (989120000002) is logged in, what she receives queued up
 * (she answers receipts as the app does); signIn(server) signs the app in, chat(server) also opens
 * the chat with Sara.
 */
public abstract class ChatWithSara {

    ChatServer server;
    XMPPTCPConnection peer;
    final LinkedBlockingQueue<Message> received = new LinkedBlockingQueue<Message>();

    @Before
    public void startServers() throws Exception {
        fileserver.FileServer.start();
        server = ChatServer.start();
        server.register("989120000001", "secret");
        peer = server.user("989120000002", "secret");
        DeliveryReceiptManager.getInstanceFor(peer).enableAutoReceipts();
        peer.addPacketListener(packet -> {
            if (((Message) packet).getBody() != null) {
                received.add((Message) packet);
            }
        }, new MessageTypeFilter(Message.Type.chat));
    }

    @After
    public void stopServers() throws Exception {
        peer.disconnect();
        server.stop();
    }

    static Host chat(ChatServer server) {
        Host host = signIn(server);
        Intent intent = new Intent(host.app(), SingleConversationActivity.class);
        intent.putExtra("party", "00989120000002");
        intent.putExtra("party_name", "Sara");
        host.start(intent);
        return host;
    }

    /** A host whose app is signed in to the chat server as 989120000001. */
    static Host signIn(ChatServer server) {
        Host host = new Host();
        UserPreferences preferences = UserPreferences.getInstance(host.app());
        preferences.setCountryCode("0098");
        preferences.setPhoneNumber("9120000001");
        ConnectionManager.initialize(host.app());
        ConnectionManager.connect("localhost", "989120000001", "secret", "localhost", server.port());
        return host;
    }

    /** Whether a progress dialog shows, on any screen. */
    static boolean progressShown() {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    static void waitUntil(Host host, String text) {
        long end = System.currentTimeMillis() + 15000;
        while (!host.screen().contains(text) && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertTrue(host.screen(), host.screen().contains(text));
    }
}
