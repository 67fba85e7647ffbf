/*
 * Drives a chat screen through Host and checks it against XMPP traffic, using the inherited peer
 * connection to send and the inherited received queue to collect what arrives. Each test opens its
 * own screen through chat(server) or signIn(server) and works on views by their resource names. It
 * then waits, for a fixed time or until some text appears, before it asserts. The first test runs
 * one conversation from start to end, so its later steps depend on the message it sent first.
 */
package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;

import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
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
public class SingleConversationTest extends ChatWithSara {

    @Test
    public void sendsAndReceivesText() throws Exception {
        Host host = chat(server);
        host.type("activity_dialoge_pin", "hello :)");
        host.tap("imageButton3");
        host.waitFor(500);

        // Waits up to ten seconds for the typed text to reach the peer.
        Message message = received.poll(10, TimeUnit.SECONDS);
        assertEquals("hello :)", message.getBody());
        // Sara's receipt: the message is not sent again
        assertNull(String.valueOf(received.peek()), received.poll(9, TimeUnit.SECONDS));

        // The peer's reply: waitUntil returns once its body is on screen, after which the sent
        // text must still show and the send must have emptied the input box.
        Message answer = new Message("989120000001@localhost", Message.Type.chat);
        answer.setBody("hi there");
        peer.sendPacket(answer);
        waitUntil(host, "hi there");
        assertTrue(host.screen(), host.screen().contains("hello :)"));
        assertEquals("", ((android.widget.EditText) host.view("activity_dialoge_pin")).getText().toString());

        // A chat-state packet with composing and no body must make the screen show that the
        // contact is typing.
        Message typing = new Message("989120000001@localhost", Message.Type.chat);
        typing.addExtension(new ChatStateExtension(ChatState.composing));
        peer.sendPacket(typing);
        waitUntil(host, "Sara  is typing");

        // a picked emoticon goes into the text box as its image
        host.tap("imageButton2").pick("emoticon_grid", 0);
        // The emoticon goes in as its text form ":)" with exactly one ImageSpan over it, so the
        // box holds plain text for sending but draws the picture.
        android.text.Editable box = ((android.widget.EditText) host.view("activity_dialoge_pin")).getText();
        assertEquals(":)", box.toString());
        assertEquals(1, box.getSpans(0, box.length(), android.text.style.ImageSpan.class).length);

        // the message menu: Copy puts the text on the clipboard, Delete takes the message away
        host.longTap("message_bubble").tapText("Copy");
        // Copy is checked against the first item of the system clipboard's primary clip.
        assertEquals("hello :)", host.app().getSystemService(android.content.ClipboardManager.class)
                .getPrimaryClip().getItemAt(0).getText().toString());
        // Delete is checked by the sent text having left the screen half a second later.
        host.longTap("message_bubble").tapText("Delete");
        host.waitFor(500);
        assertFalse(host.screen(), host.screen().contains("hello :)"));
    }

    /** Typing tells Sara composing; paused goes five seconds after the last change, not the first. */
    @Test
    public void pausedFollowsTheLastChange() throws Exception {
        // Collects the element name of every chat-state extension the peer receives; the queue is
        // concurrent because the listener adds to it while the test thread reads it.
        java.util.Queue<String> states = new java.util.concurrent.ConcurrentLinkedQueue<String>();
        peer.addPacketListener(packet -> states.add(packet.getExtension("http://jabber.org/protocol/chatstates").getElementName()),
                new org.jivesoftware.smack.filter.PacketExtensionFilter("http://jabber.org/protocol/chatstates"));
        Host host = chat(server);
        // Timeline: "h" at 0 s, "hi" at 3 s, first check at 6.5 s, second at 9.5 s. Paused timed
        // from the first change would fall at 5 s and fail the first check; timed from the last
        // change it falls at 8 s, between the two checks.
        host.type("activity_dialoge_pin", "h");
        host.waitFor(3000);
        host.type("activity_dialoge_pin", "hi");
        host.waitFor(3500);
        assertFalse(String.valueOf(states), states.contains("paused"));
        host.waitFor(3000);
        assertTrue(String.valueOf(states), states.contains("composing") && states.contains("paused"));
    }

    @Test
    public void pullingTheMessageListShowsTheOlderMessages() throws Exception {
        // Signs in without opening a chat, so the peer's 22 messages arrive while no conversation
        // screen is open.
        Host host = signIn(server);
        for (int i = 1; i <= 22; i++) {
            Message message = new Message("989120000001@localhost", Message.Type.chat);
            message.setBody("m" + i);
            peer.sendPacket(message);
        }
        host.waitFor(3000);
        // Opens the conversation directly, naming the other party and its display name in the
        // party and party_name extras.
        host.start(new android.content.Intent(host.app(), SingleConversationActivity.class)
                .putExtra("party", "00989120000002").putExtra("party_name", "Sara"));
        android.widget.ListView list = (android.widget.ListView) host.view("message_list").findViewById(android.R.id.list);
        // Waits until the list holds at least 21 entries and records the count; two pulls must
        // then make the list longer, so the first load did not show every message.
        mobi.melteren.ott.core.logic.core.BackgroundServiceTest.until(host, () -> list.getCount() >= 21);
        int shown = list.getCount();
        host.pull("message_list").pull("message_list");
        host.waitFor(1000);
        assertTrue(shown + " then " + list.getCount(), list.getCount() > shown);
    }
}
