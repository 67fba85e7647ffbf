/*
 * Records voice messages by sending raw touch events to the push-to-talk button, then checks what
 * reaches the XMPP peer through the inherited received queue. The microphone is replaced by a
 * Robolectric shadow named in the class configuration. The media player is set to refuse calls
 * made in the wrong state, so playing and stopping must follow the player's states. The attachment
 * row's state text, read with the AttachmentTest helpers, switches between the play and stop
 * strings.
 */
package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;

import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Push-to-talk against a real XMPP server and the file server stand-in: a voice message is
 * recorded while the button is held, sent when it is let go, then played and stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = com.melteren.syna.start.Microphone.class)
public class VoiceMessageTest extends ChatWithSara {

    /**
     * Builds an event whose down time and event time are both now, at coordinates 0,0 with no
     * modifier keys, sends it straight to the view and then lets Host settle.
     */
    static void touch(Host host, View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        host.settle();
    }

    @Test
    public void recordsSendsPlaysAndStopsAVoiceMessage() throws Exception {
        // The player refuses calls out of order, as a device's does.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        Host host = chat(server);
        // imageButton1 opens the extra choices, and extra_audio brings up the push-to-talk button,
        // which must then be shown.
        host.tap("imageButton1");
        host.tap("extra_audio");
        View talk = host.view("push_to_talk_button");
        assertTrue(talk.isShown());
        // The button is held for 2.2 seconds, so a recording of that length is made before the
        // release sends it.
        touch(host, talk, MotionEvent.ACTION_DOWN);
        host.waitFor(2200);
        touch(host, talk, MotionEvent.ACTION_UP);

        Message message = received.poll(15, TimeUnit.SECONDS);
        // The body is a set of fields joined by the separator; field 0 must be the fixed marker
        // and field 2 the caption, which is the new_audio_message string.
        String[] fields = message.getBody().split("_!@#_");
        assertEquals("^^^^^$$$$$$__NEW_FILE", fields[0]);
        assertEquals(host.app().getString(R.string.new_audio_message), fields[2]);
        String caption = host.app().getString(R.string.new_audio_message);
        // Polls every 200 ms, for up to 15 seconds, until the row shows the play string. After
        // that the first click must switch it to stop and the second back to play.
        long end = System.currentTimeMillis() + 15000;
        while (!AttachmentTest.fileState(host, caption).equals(host.app().getString(R.string.conv_file_play))
                && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        AttachmentTest.row(host, caption).findViewById(R.id.message_file).performClick();
        host.waitFor(300);
        assertEquals(host.app().getString(R.string.conv_file_stop), AttachmentTest.fileState(host, caption));
        AttachmentTest.row(host, caption).findViewById(R.id.message_file).performClick();
        host.waitFor(300);
        assertEquals(host.app().getString(R.string.conv_file_play), AttachmentTest.fileState(host, caption));

        // A second message is recorded and sent after the first was played and stopped.
        touch(host, talk, MotionEvent.ACTION_DOWN);
        host.waitFor(2200);
        touch(host, talk, MotionEvent.ACTION_UP);
        // Only the caption field of the second message is checked.
        assertEquals(caption, received.poll(15, TimeUnit.SECONDS).getBody().split("_!@#_")[2]);
    }

    @Test
    public void sendsNothingWhenTheFingerSlidesOff() throws Exception {
        Host host = chat(server);
        host.tap("imageButton1");
        host.tap("extra_audio");
        View talk = host.view("push_to_talk_button");
        touch(host, talk, MotionEvent.ACTION_DOWN);
        host.waitFor(2200);
        // The finger slides off, which arrives as ACTION_CANCEL; after it, nothing may reach the
        // peer within three seconds.
        touch(host, talk, MotionEvent.ACTION_CANCEL);
        assertEquals(null, received.poll(3, TimeUnit.SECONDS));
    }
}
