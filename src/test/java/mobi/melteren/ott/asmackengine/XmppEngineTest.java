package mobi.melteren.ott.asmackengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melteren.syna.view.conversation.ChatServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.asmackengine.profile.ProfileInfo;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The XMPP engine against a real server: text with its send time both ways, chat states, and a
 * room created, joined by an invited user and talked in.
 */
@RunWith(RobolectricTestRunner.class)
public class XmppEngineTest {

    ChatServer server;
    XMPPTCPConnection peer;
    XmppEngine engine;
    final LinkedBlockingQueue<String> events = new LinkedBlockingQueue<String>();
    final LinkedBlockingQueue<Message> peerMessages = new LinkedBlockingQueue<Message>();

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        server.register("alice", "secret");
        peer = server.user("bob", "secret");
        peer.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                peerMessages.add((Message) packet);
            }
        }, new MessageTypeFilter(Message.Type.chat));
        engine = XmppEngine.getInstance(RuntimeEnvironment.getApplication());
        engine.addEventListener(new RecordingListener(events));
        engine.login("alice", "secret", "localhost", "Android", server.port());
    }

    @After
    public void tearDown() throws Exception {
        engine.disconnect();
        peer.disconnect();
        server.stop();
    }

    @Test
    public void chatsOneToOne() throws Exception {
        assertEquals("connected", events.poll(10, TimeUnit.SECONDS));
        assertTrue(engine.setOnline(false));
        Map<String, String> data = new HashMap<String, String>();
        data.put("key_send_time_in_gmt_2", "1700000000000");
        String id = engine.sendMessage("bob@localhost", "hello", "AND_1", data);
        Message message = peerMessages.poll(10, TimeUnit.SECONDS);
        assertEquals("AND_1", id);
        assertEquals("hello", message.getBody());
        assertEquals("1700000000000", message.getBody("key_send_time_in_gmt_2"));
        engine.sendChatState(ChatService.ChatPacket.COMPOSING, "bob@localhost");
        Message state = peerMessages.poll(10, TimeUnit.SECONDS);
        assertTrue(state.toXML().toString(), state.getExtension("http://jabber.org/protocol/chatstates") != null);

        Message answer = new Message("alice@localhost", Message.Type.chat);
        answer.setBody("hi");
        answer.addBody("key_send_time_in_gmt_2", "42");
        answer.addExtension(new ChatStateExtension(ChatState.active));
        peer.sendPacket(answer);
        assertEquals("message bob hi 42", events.poll(10, TimeUnit.SECONDS));
        assertEquals("state false bob ACTIVE", events.poll(10, TimeUnit.SECONDS));
        assertEquals(ProfileInfo.Availability.UNAVAILABLE, ProfileInfo.Availability.valueOf("UNAVAILABLE"));
    }

    @Test
    public void talksInARoom() throws Exception {
        assertEquals("connected", events.poll(10, TimeUnit.SECONDS));
        engine.createRoom("team@conference.localhost", "Team");
        assertEquals("Team", engine.getRoomSubject("team@conference.localhost"));
        final LinkedBlockingQueue<String> invites = new LinkedBlockingQueue<String>();
        MultiUserChat.addInvitationListener(peer, new org.jivesoftware.smackx.muc.InvitationListener() {
            @Override
            public void invitationReceived(org.jivesoftware.smack.XMPPConnection c, String room, String inviter, String reason, String password, Message m) {
                invites.add(room + " " + reason);
            }
        });
        engine.inviteMembers("team@conference.localhost", "bob@localhost", "Team");
        assertEquals("team@conference.localhost Team", invites.poll(10, TimeUnit.SECONDS));
        MultiUserChat room = new MultiUserChat(peer, "team@conference.localhost");
        room.join("bob");
        Message message = room.createMessage();
        message.setBody("hello team");
        room.sendMessage(message);
        String event = events.poll(10, TimeUnit.SECONDS);
        while (event != null && !event.startsWith("room")) {
            event = events.poll(10, TimeUnit.SECONDS);
        }
        assertEquals("room team bob hello team", event);
        String[] members = engine.getRoomMembers("team@conference.localhost");
        assertEquals(2, members.length);
        engine.leaveRoom("team@conference.localhost");
    }

    static class RecordingListener implements XmppEventListener {
        final LinkedBlockingQueue<String> events;

        RecordingListener(LinkedBlockingQueue<String> events) {
            this.events = events;
        }

        public void onConnected() {
            events.add("connected");
        }

        public void onDisconnected() {
        }

        public void onRoomInvite(String inviter, String room) {
        }

        public void onRoomJoined(String room, String from, String body) {
        }

        public void onRoomMessage(String room, String from, String body, String id, Map<String, String> data) {
            events.add("room " + room.split("@")[0] + " " + from.split("@")[0] + " " + body);
        }

        public void onMessageReceived(String from, String body, String id, Map<String, String> data) {
            events.add("message " + from.split("@")[0] + " " + body + " " + data.get("key_send_time_in_gmt_2"));
        }

        public void onPresenceChanged(String contact, ProfileInfo.Availability availability) {
        }

        public void onChatPacket(boolean room, String owner, String from, ChatService.ChatPacket packet) {
            events.add("state " + room + " " + from.split("@")[0] + " " + packet);
        }
    }
}
