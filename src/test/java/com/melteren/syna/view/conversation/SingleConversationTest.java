package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melteren.syna.start.Host;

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

        Message message = received.poll(10, TimeUnit.SECONDS);
        assertEquals("hello :)", message.getBody());
        // Sara's receipt: the message is not sent again
        assertNull(String.valueOf(received.peek()), received.poll(9, TimeUnit.SECONDS));

        Message answer = new Message("989120000001@localhost", Message.Type.chat);
        answer.setBody("hi there");
        peer.sendPacket(answer);
        waitUntil(host, "hi there");
        assertTrue(host.screen(), host.screen().contains("hello :)"));
        assertEquals("", ((android.widget.EditText) host.view("activity_dialoge_pin")).getText().toString());

        Message typing = new Message("989120000001@localhost", Message.Type.chat);
        typing.addExtension(new ChatStateExtension(ChatState.composing));
        peer.sendPacket(typing);
        waitUntil(host, "Sara  is typing");
    }
}
