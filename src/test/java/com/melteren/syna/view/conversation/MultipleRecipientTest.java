/*
 * Runs one scenario against two activity classes. ChatWithSara's setup starts the servers, and its
 * `peer` queues chat messages into `received`. sendsToSaraAndAli adds a third account with its own
 * queue, signs the app in, opens the given screen with both numbers under multi_message_numbers
 * and sends one text. The class uses Robolectric's paused looper mode.
 */
package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.MultipleRecipientMessageActivity;
import com.melteren.syna.view.message.MultiMessageActivity;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.LooperMode;

/**
 * One message to several recipients against a real XMPP server: the screen gets the
 * recipients' numbers under multi_message_numbers, and each of them receives what is written;
 * the earlier multi-message screen does the same.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LooperMode(LooperMode.Mode.PAUSED)
public class MultipleRecipientTest extends ChatWithSara {

    @Test
    public void sendsOneTextToEachRecipient() throws Exception {
        sendsToSaraAndAli(MultipleRecipientMessageActivity.class);
    }

    @Test
    public void theEarlierScreenSendsOneTextToEachRecipient() throws Exception {
        sendsToSaraAndAli(MultiMessageActivity.class);
    }

    /**
     * Each recipient must get the text as its own one-to-one chat message; if nothing arrives
     * within ten seconds, poll returns null and getBody fails with a NullPointerException.
     */
    private void sendsToSaraAndAli(Class<? extends Activity> screen) throws Exception {
        XMPPTCPConnection ali = server.user("989120000003", "secret");
        LinkedBlockingQueue<Message> toAli = new LinkedBlockingQueue<Message>();
        // Registered before the app signs in so that nothing sent to this account is missed; like
        // the inherited listener, it queues only chat messages that have a body.
        ali.addPacketListener(packet -> {
            if (((Message) packet).getBody() != null) {
                toAli.add((Message) packet);
            }
        }, new MessageTypeFilter(Message.Type.chat));
        Host host = signIn(server);
        Intent intent = new Intent(host.app(), screen);
        intent.putExtra("multi_message_numbers", new String[]{"00989120000002", "00989120000003"});
        host.start(intent);
        host.type("activity_dialoge_pin", "hello both");
        host.tap("imageButton3");
        host.waitFor(500);

        assertEquals("hello both", received.poll(10, TimeUnit.SECONDS).getBody());
        assertEquals("hello both", toAli.poll(10, TimeUnit.SECONDS).getBody());
        ali.disconnect();
    }
}
