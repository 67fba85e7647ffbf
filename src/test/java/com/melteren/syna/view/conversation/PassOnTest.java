/*
 * Tests forwarding and sharing against a ChatServer, and holds the view helpers the other
 * conversation tests call. say sends a chat to the app, find and texts walk a view tree, pickText
 * clicks a list row by its text, and addContact seeds the contacts provider. setUp registers the
 * app's account and logs in two peers through listen, which sends both into one `received` queue
 * with each line prefixed by the peer's name. Tests open a chat, drive dialogs and pickers through
 * pickText, then poll that queue.
 */
package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;
import com.melteren.syna.view.forward.ForwardActivity;
import com.melteren.syna.view.selectcontactmessage.NewMessageContactListActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Passing messages on, against a real XMPP server: a received message forwarded to another chat,
 * and styled text shared from another app into a chat with a contact.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PassOnTest {

    ChatServer server;
    XMPPTCPConnection sara;
    XMPPTCPConnection reza;
    /**
     * Shared by every peer wired through listen; entries read "Name: body", so an assertion shows
     * who got what.
     */
    final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();

    @Before
    public void setUp() throws Exception {
        server = ChatServer.start();
        server.register("989120000001", "secret");
        sara = listen(server.user("989120000002", "secret"), "Sara");
        reza = listen(server.user("989120000003", "secret"), "Reza");
    }

    /**
     * Returns its argument so a connection can be created and wired in one expression; chat
     * messages without a body, such as receipts, are not queued.
     */
    XMPPTCPConnection listen(XMPPTCPConnection user, final String name) {
        user.addPacketListener(new PacketListener() {
            @Override
            public void processPacket(Packet packet) {
                if (((Message) packet).getBody() != null) {
                    received.add(name + ": " + ((Message) packet).getBody());
                }
            }
        }, new MessageTypeFilter(Message.Type.chat));
        return user;
    }

    @After
    public void tearDown() throws Exception {
        sara.disconnect();
        reza.disconnect();
        server.stop();
    }

    /**
     * Sends from the given peer to the app's bare JID, the account every test here signs in as.
     */
    static void say(XMPPTCPConnection from, String text) throws Exception {
        Message message = new Message("989120000001@localhost", Message.Type.chat);
        message.setBody(text);
        from.sendPacket(message);
    }

    /** Taps the item that shows the text, in a list of the dialog or the screen. */
    static void pickText(Host host, View root, String text) {
        // Searches every shown list under root and clicks the first row whose text contains the
        // string. Rows are built through the adapter rather than read from the list's children, so
        // rows scrolled out of view are found too; if none matches, the error carries the whole
        // screen text.
        java.util.List<ListView> lists = new java.util.ArrayList<ListView>();
        find(root, lists);
        for (ListView list : lists) {
            for (int i = 0; i < list.getCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                    org.robolectric.Shadows.shadowOf(list).performItemClick(i);
                    host.settle();
                    return;
                }
            }
        }
        throw new AssertionError("no item " + text + " in a list of " + host.screen());
    }

    static void find(View view, java.util.List<ListView> lists) {
        // A shown ListView is collected and not searched further; a hidden one falls to the
        // ViewGroup branch, where nothing under it is shown, so lists on hidden pages are never
        // collected.
        if (view instanceof ListView && view.isShown()) {
            lists.add((ListView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), lists);
            }
        }
    }

    static String texts(View view) {
        // Concatenates the text of every TextView depth-first, each followed by a space so
        // adjacent texts don't run together; other leaf views add nothing.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void forwardsAReceivedMessageToAnotherChat() throws Exception {
        // A message from the third account comes first, so that a chat with that number exists to
        // be picked as the forward target.
        Host host = AttachmentTest.chat(server);
        say(reza, "hi");
        say(sara, "a joke");
        AttachmentTest.waitUntil(host, "a joke");
        // Long-pressing the bubble opens the message's option dialog, and the forward entry is
        // picked there by its string resource.
        AttachmentTest.row(host, "a joke").findViewById(R.id.message_bubble).performLongClick();
        host.settle();
        pickText(host, host.dialog().getWindow().getDecorView(), host.app().getString(R.string.conv_forward));
        assertTrue(host.screen(), host.top() instanceof ForwardActivity);
        pickText(host, host.top().getWindow().getDecorView(), "00989120000003");

        // The forwarded text must reach the third account; the app then shows the target chat,
        // with both the forwarded text and the earlier "hi".
        assertEquals("Reza: a joke", received.poll(15, TimeUnit.SECONDS));
        assertTrue(host.screen(), host.top() instanceof SingleConversationActivity);
        AttachmentTest.waitUntil(host, "a joke");
        assertTrue(host.screen(), host.screen().contains("hi"));
    }

    @Test
    public void forwardsADownloadedPhotoToAnotherChat() throws Exception {
        // The file server is started here because setUp in this class does not start it.
        fileserver.FileServer.start();
        Host host = AttachmentTest.chat(server);
        say(reza, "hi");
        AttachmentTest.sendPhoto(sara, AttachmentTest.read(new java.io.FileInputStream("src/test/resources/start/photo.png")), "a view");
        AttachmentTest.waitUntil(host, "a view");
        AttachmentTest.download(host, "a view");
        AttachmentTest.row(host, "a view").findViewById(R.id.message_bubble).performLongClick();
        host.settle();
        pickText(host, host.dialog().getWindow().getDecorView(), host.app().getString(R.string.conv_forward));
        pickText(host, host.top().getWindow().getDecorView(), "00989120000003");

        // The forwarded photo arrives as one body split on the delimiter; the test checks the
        // first two fields and that fetching field 5 returns as many bytes as the original photo
        // file.
        String[] fields = received.poll(15, TimeUnit.SECONDS).split("_!@#_");
        assertEquals("Reza: ^^^^^$$$$$$__NEW_FILE", fields[0]);
        assertEquals("4", fields[1]);
        assertEquals(new java.io.File("src/test/resources/start/photo.png").length(), AttachmentTest.fetch(fields[5]).length);
    }

    /**
     * The number is normalized through the app's PhoneNumberHelper, so callers can pass a local or
     * an international form; contact_id links the row to that device contact id.
     */
    static void addContact(Host host, String number, String name, int deviceId) {
        ContentValues contact = new ContentValues();
        contact.put("phonenumber", mobi.melteren.ott.core.phone.PhoneNumberHelper.getInstance().normalizeNumber(host.app(), number));
        contact.put("nick_name", name);
        contact.put("contact_id", deviceId);
        host.app().getContentResolver().insert(DatabaseContentProvider.getContactsUri(host.app()), contact);
    }

    @Test
    public void sharesTextFromAnotherAppWithAContact() throws Exception {
        XMPPTCPConnection alice = listen(server.user("989121112233", "secret"), "Alice");
        Host host = new Host();
        com.melteren.syna.start.DeviceContactsProvider.install();
        UserPreferences preferences = UserPreferences.getInstance(host.app());
        preferences.setCountryCode("0098");
        preferences.setPhoneNumber("9120000001");
        preferences.setUsername("989120000001");
        // Bob Carter and Alice Brown of the device's contacts use the service.
        addContact(host, "09124445566", "Bob Carter", 2);
        addContact(host, "+989121112233", "Alice Brown", 1);
        ConnectionManager.initialize(host.app());
        ConnectionManager.connect("localhost", "989120000001", "secret", "localhost", server.port());

        // a share that carries nothing opens the picker as it is
        host.start(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        // A share with no EXTRA_TEXT must still open the contact picker.
        assertTrue(host.screen(), host.top() instanceof NewMessageContactListActivity);
        host.back();
        // styled text, as a text app shares it
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, new android.text.SpannableString("look at this"));
        // The text is a SpannableString rather than a String, so the share path must accept a
        // CharSequence extra.
        host.start(share);
        assertTrue(host.screen(), host.top() instanceof NewMessageContactListActivity);
        // Picking the contact sends the shared text at once, and the app then opens the chat with
        // that contact.
        pickText(host, host.top().getWindow().getDecorView(), "Alice Brown");

        assertEquals("Alice: look at this", received.poll(15, TimeUnit.SECONDS));
        assertTrue(host.screen(), host.top() instanceof SingleConversationActivity);
        AttachmentTest.waitUntil(host, "look at this");
        alice.disconnect();
    }
}
