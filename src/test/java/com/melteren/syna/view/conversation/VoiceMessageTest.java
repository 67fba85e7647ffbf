package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaRecorder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melteren.syna.R;
import com.melteren.syna.start.Host;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Message;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;

/**
 * Push-to-talk against a real XMPP server and the file server stand-in: a voice message is
 * recorded while the button is held, sent when it is let go, then played and stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = VoiceMessageTest.Microphone.class)
public class VoiceMessageTest extends ChatWithSara {

    /** The device's microphone: what is recorded lands in the recorder's output file. */
    @Implements(MediaRecorder.class)
    public static class Microphone extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            super.stop();
            try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
                out.write(new byte[]{'#', '!', 'A', 'M', 'R', '\n', 1, 2, 3, 4});
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Before
    public void setUp() {
        // the device's player knows each file as 3 s of sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    static void touch(Host host, View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        host.settle();
    }

    @Test
    public void recordsSendsPlaysAndStopsAVoiceMessage() throws Exception {
        Host host = chat(server);
        host.tap("imageButton1");
        host.tap("extra_audio");
        View talk = host.view("push_to_talk_button");
        assertTrue(talk.isShown());
        touch(host, talk, MotionEvent.ACTION_DOWN);
        host.waitFor(2200);
        touch(host, talk, MotionEvent.ACTION_UP);

        Message message = received.poll(15, TimeUnit.SECONDS);
        String[] fields = message.getBody().split("_!@#_");
        assertEquals("^^^^^$$$$$$__NEW_FILE", fields[0]);
        assertEquals(host.app().getString(R.string.new_audio_message), fields[2]);
        String caption = host.app().getString(R.string.new_audio_message);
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
    }

    @Test
    public void sendsNothingWhenTheFingerSlidesOff() throws Exception {
        Host host = chat(server);
        host.tap("imageButton1");
        host.tap("extra_audio");
        View talk = host.view("push_to_talk_button");
        touch(host, talk, MotionEvent.ACTION_DOWN);
        host.waitFor(2200);
        touch(host, talk, MotionEvent.ACTION_CANCEL);
        assertEquals(null, received.poll(3, TimeUnit.SECONDS));
    }
}
