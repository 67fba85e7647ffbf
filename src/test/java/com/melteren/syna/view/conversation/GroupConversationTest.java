/*
 * Tests group chats end to end against a ChatServer started for each test with the app's account
 * registered. The peer `peer` joins any room it is invited to and queues what is said there, while
 * `ali` only queues the reason of each invitation. One test builds a group from two contacts
 * seeded into the contacts provider, first while disconnected to check the error path and then
 * connected. The other has `ali` create a room and invite the app, then works through the group
 * screen's menu actions. Results are read from these queues, from room occupancy, from the app's
 * room table and from the rendered screen.
 */
package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.GroupConversationActivity;
import com.melteren.syna.view.main.MainActivity;
import com.melteren.syna.view.selectcontactmessage.NewGroupChatContactListActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.logic.message.MessageManager;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.room.RoomTable;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.xdata.Form;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Group chat against a real XMPP server: the user makes a group with two contacts, who are
 * invited; one joins and reads what is said in it; the user is invited into another's room, talks
 * there, lists its members, adds a contact, mutes and unmutes it, and leaves it for good.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class GroupConversationTest {

    ChatServer server;
    XMPPTCPConnection peer;
    XMPPTCPConnection ali;
    /**
     * Filled on invitation-listener threads and drained by the test with poll timeouts, which is
     * why both queues block.
     */
    final LinkedBlockingQueue<String> aliInvitations = new LinkedBlockingQueue<String>();
    /**
     * Each entry is "reason: body"; the test expects the invitation reason to be the group name,
     * so "Team: hello team" gives both the room and the text.
     */
    final LinkedBlockingQueue<String> roomMessages = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        server.register("989120000001", "secret");
        peer = server.user("989120000002", "secret");
        MultiUserChat.addInvitationListener(peer, new InvitationListener() {
            @Override
            public void invitationReceived(XMPPConnection connection, String room, String inviter, String reason, String password, Message message) {
                try {
                    // The message listener is added before joining so that nothing said at join
                    // time is missed; a failed join is queued as text, so the test's assertEquals
                    // shows the exception instead of a bare timeout.
                    MultiUserChat chat = new MultiUserChat(peer, room);
                    chat.addMessageListener(new PacketListener() {
                        @Override
                        public void processPacket(Packet packet) {
                            if (((Message) packet).getBody() != null) {
                                roomMessages.add(reason + ": " + ((Message) packet).getBody());
                            }
                        }
                    });
                    chat.join("989120000002");
                } catch (Exception e) {
                    roomMessages.add("join failed " + e);
                }
            }
        });
        ali = server.user("989120000003", "secret");
        // This peer never joins; it only records that an invitation with the expected reason
        // arrived.
        MultiUserChat.addInvitationListener(ali, new InvitationListener() {
            @Override
            public void invitationReceived(XMPPConnection connection, String room, String inviter, String reason, String password, Message message) {
                aliInvitations.add(reason);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        ali.disconnect();
        peer.disconnect();
        server.stop();
    }

    @Test
    public void createsAGroupAndTalksInIt() throws Exception {
        // The host is built by hand rather than through ChatWithSara.signIn, so that connecting
        // can wait until the not-connected path has been checked.
        Host host = new Host();
        UserPreferences preferences = UserPreferences.getInstance(host.app());
        preferences.setCountryCode("0098");
        preferences.setPhoneNumber("9120000001");
        ContentValues contact = new ContentValues();
        // The two contacts are stored with 0098-prefixed numbers, and picking positions 0 and 1
        // selects both of them in the group picker.
        contact.put("phonenumber", "00989120000002");
        contact.put("nick_name", "Sara");
        host.app().getContentResolver().insert(DatabaseContentProvider.getContactsUri(host.app()), contact);
        contact.put("phonenumber", "00989120000003");
        contact.put("nick_name", "Ali");
        host.app().getContentResolver().insert(DatabaseContentProvider.getContactsUri(host.app()), contact);
        host.start(new Intent(host.app(), NewGroupChatContactListActivity.class));
        host.pick("group_contacts_list", 0);
        host.pick("group_contacts_list", 1);
        // before the chat is connected the group is not made: the error shows, no progress behind it
        host.tap("group_done");
        host.type("editText1", "Team");
        host.tap("dialogButtonOK");
        assertTrue(host.screen(), host.screen().contains(host.app().getString(com.melteren.syna.R.string.error_not_connected)));
        assertFalse(ChatWithSara.progressShown());
        host.tap("error_layout");
        // The app connects only here, so the same taps from group_done onward must now create the
        // room.
        ConnectionManager.initialize(host.app());
        ConnectionManager.connect("localhost", "989120000001", "secret", "localhost", server.port());
        host.tap("group_done");
        host.type("editText1", "Team");
        host.tap("dialogButtonOK");
        // Room creation is asynchronous, so the test polls for the group screen for up to ten
        // seconds instead of waiting a fixed time.
        long end = System.currentTimeMillis() + 10000;
        while (!(host.top() instanceof GroupConversationActivity) && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertTrue(String.valueOf(host.top()), host.top() instanceof GroupConversationActivity);
        // The first thing the joining peer hears is the room's creation notice; the other
        // invitee's reason then confirms that both contacts were invited.
        assertEquals("Team: Team created.", roomMessages.poll(10, TimeUnit.SECONDS));
        assertEquals("Team", aliInvitations.poll(10, TimeUnit.SECONDS));

        // The text is typed into activity_dialoge_pin and sent with imageButton3, the same pair
        // the other conversation tests use.
        host.type("activity_dialoge_pin", "hello team");
        host.tap("imageButton3");
        host.waitFor(500);
        assertEquals("Team: hello team", roomMessages.poll(10, TimeUnit.SECONDS));
        assertTrue(host.screen(), host.screen().contains("hello team"));
    }

    @Test
    public void joinsARoomItIsInvitedToAndLeavesIt() throws Exception {
        // A fourth account that is added later as a participant; its listener records the room
        // address of each invitation it gets.
        XMPPTCPConnection bob = server.user("989124445566", "secret");
        final LinkedBlockingQueue<String> invited = new LinkedBlockingQueue<String>();
        MultiUserChat.addInvitationListener(bob, (connection, room, inviter, reason, password, message) -> invited.add(room));
        Host host = ChatWithSara.signIn(server);
        host.start(new Intent(host.app(), MainActivity.class).putExtra("com.melteren.sipclient.view.MainActivity.JOB_VALUE", 2));
        // The room is created and owned by `ali`, so its occupant count shows whether the app is
        // still in it.
        MultiUserChat room = new MultiUserChat(ali, "friends@conference.localhost");
        room.join("989120000003");
        room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
        room.changeSubject("Friends"); // as the app names the rooms it makes
        final LinkedBlockingQueue<String> heard = new LinkedBlockingQueue<String>();
        // Records each body the room relays to its owner, so the app's sends are checked from the
        // server side.
        room.addMessageListener(packet -> heard.add(String.valueOf(((Message) packet).getBody())));
        room.invite("989120000001@localhost", "friends");
        host.waitFor(1000);
        room.sendMessage("hi all");
        AttachmentTest.waitUntil(host, "hi all");
        assertTrue(host.screen(), host.screen().contains("[conversation_title] Friends")); // the room's subject names it
        PassOnTest.pickText(host, host.view("pager"), "hi all");
        assertTrue(host.screen(), host.top() instanceof GroupConversationActivity);

        host.type("activity_dialoge_pin", "hello friends");
        host.tap("imageButton3");
        // The app's send is asynchronous, so the test polls the owner's record of the room.
        long end = System.currentTimeMillis() + 10000;
        while (!heard.contains("hello friends") && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertTrue(String.valueOf(heard), heard.contains("hello friends"));

        // The member list must show the owner under the app's 0098 form of its number.
        host.menu("action_group_members");
        AttachmentTest.waitUntil(host, "00989120000003");
        host.back();
        // Bob Carter of the device's contacts uses the service.
        PassOnTest.addContact(host, "09124445566", "Bob Carter", 2);
        host.menu("action_add_participants");
        AttachmentTest.waitUntil(host, "Bob Carter");
        host.pick("group_contacts_list", 0);
        host.tap("group_done");
        // Adding a participant counts as done only when the new contact gets an invitation to this
        // exact room.
        assertEquals("friends@conference.localhost", invited.poll(10, TimeUnit.SECONDS));
        host.waitFor(500);
        assertTrue(host.screen(), host.top() instanceof GroupConversationActivity);

        // The room's local part is the key given to the message table and to the RoomTable and
        // pending-send calls below.
        String party = "friends";
        // A message of the room still queued goes out when the room's pending messages are sent.
        ConversationTable.insertMessage(host.app(), "AND_queued", "00989120000001", party, 0, System.currentTimeMillis(),
                "still queued".getBytes(), 5, String.valueOf(System.currentTimeMillis()), true);
        // sendPendingForTarget must pick up the row inserted above for this target, and the owner
        // hearing "still queued" shows it went to the room.
        MessageManager.getInstance(host.app()).sendPendingForTarget(host.app(), party, true);
        end = System.currentTimeMillis() + 10000;
        while (!heard.contains("still queued") && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertTrue(String.valueOf(heard), heard.contains("still queued"));
        // The same menu item toggles: the first tap mutes the room in RoomTable and the second
        // unmutes it.
        host.menu("action_group_mute");
        assertTrue(RoomTable.isMuted(host.app(), party));
        host.menu("action_group_mute");
        assertFalse(RoomTable.isMuted(host.app(), party));

        // Confirming leave-and-delete must take the app out of the room and also drop the chat
        // from the list; after the wait, occupancy is polled until only the owner remains.
        host.menu("action_leave_and_delete");
        host.tap("exitDialogButtonOK");
        host.waitFor(2000); // the closed screen's chat state joins no room again
        end = System.currentTimeMillis() + 10000;
        while (room.getOccupantsCount() > 1 && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertEquals(String.valueOf(room.getOccupants()), 1, room.getOccupantsCount());
        assertTrue(host.screen(), host.top() instanceof MainActivity);
        assertFalse(host.screen(), host.screen().contains("hi all"));
        // Closed here rather than in tearDown, which only disconnects the accounts made in setUp.
        bob.disconnect();
    }
}
