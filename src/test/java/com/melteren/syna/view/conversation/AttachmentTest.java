/*
 * Attachment tests in a chat opened through the inherited chat(server), using the inherited peer
 * connection, the received message queue, waitUntil and progressShown. Outgoing media is driven
 * through the attach panel, the cropper and the caption screen. Each sent message is then read off
 * the server and split on the "_!@#_" separator: field 1 holds the kind, 2 the caption, 3 the file
 * name, 4 the byte count and 5 the download URL. Incoming files are built by sendPhoto in the same
 * layout and followed through the row's state label until it reads "Open". The row, fileState,
 * waitForState and read helpers are shared by these steps.
 */
package com.melteren.syna.view.conversation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;

import com.melteren.syna.start.Host;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import org.jivesoftware.smack.packet.Message;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Attachments against a real XMPP server and the file server stand-in: a photo picked from the
 * gallery is captioned, uploaded and sent; a photo the contact sends is downloaded and opened.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AttachmentTest extends ChatWithSara {

    /**
     * Downloads a URL fully into memory by way of read, which also closes the stream.
     */
    static byte[] fetch(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    @Test
    public void sendsAPhotoFromTheGalleryAndOpensOneReceived() throws Exception {
        Host host = chat(server);
        // A 64×48 JPEG written to the app's cache directory serves as the picture the gallery
        // returns.
        File picture = new File(host.app().getCacheDir(), "gallery.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }

        host.tap("imageButton1");
        assertTrue(host.view("extra_choose_photo").isShown());
        host.tap("extra_choose_photo");
        assertEquals(Intent.ACTION_CHOOSER, host.outside.get(host.outside.size() - 1).getAction());
        // Answers the pending chooser request with the file's URI as the picked image, which leads
        // into the cropper.
        host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(host, "screen: ImageCropperActivity");
        host.tap("cropper_crop");
        waitUntil(host, "screen: AddFooterMessageActivity");
        host.type("activity_dialoge_pin", "my cat");
        host.menu("action_send");

        // The message the peer receives is polled for up to 15 s; a null here would fail at the
        // split on the next line.
        Message message = received.poll(15, TimeUnit.SECONDS);
        String[] fields = message.getBody().split("_!@#_");
        assertEquals("^^^^^$$$$$$__NEW_FILE", fields[0]);
        assertEquals("my cat", fields[2]);
        // The byte count in field 4 must equal the size of the file downloaded from the URL in
        // field 5, so the upload was complete when the message went out.
        assertEquals(fetch(fields[5]).length, Integer.parseInt(fields[4]));
        waitUntil(host, "my cat");

        // The contact sends a photo of its own through the file server; it is fetched on a tap
        // and then opened.
        byte[] dog = fetch(fields[5]);
        // The peer sends back the exact bytes just uploaded, so the file later opened can be
        // compared byte for byte.
        sendPhoto(peer, dog, "my dog");
        waitUntil(host, "my dog");
        download(host, "my dog");
        // Once the file has been downloaded, tapping it again hands out an ACTION_VIEW intent
        // whose URI is a local file path.
        row(host, "my dog").findViewById(com.melteren.syna.R.id.message_file).performClick();
        host.settle();
        Intent view = host.outside.get(host.outside.size() - 1);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertArrayEquals(dog, read(new java.io.FileInputStream(view.getData().getPath())));
    }

    /** A photo from the camera, a video (its thumbnail from the media framework) and a doodle go out each with its kind. */
    @Test
    public void sendsACameraPhotoAVideoAndADoodle() throws Exception {
        Host host = chat(server);
        host.tap("imageButton1");
        host.tap("extra_take_photo");
        host.choose(new File("src/test/resources/start/photo.png"));
        waitUntil(host, "screen: ImageCropperActivity");
        host.tap("cropper_crop");
        waitUntil(host, "screen: AddFooterMessageActivity");
        host.menu("action_send");
        // The camera photo goes out with "4" in the kind field; the video below carries "2" and
        // the doodle "4" again.
        assertEquals("4", received.poll(15, TimeUnit.SECONDS).getBody().split("_!@#_")[1]);

        host.tap("imageButton1");
        host.tap("extra_choose_video");
        host.choose(new File("src/test/resources/start/video.mp4"));
        waitUntil(host, "screen: AddFooterMessageActivity");
        host.type("activity_dialoge_pin", "my film");
        host.menu("action_send");
        String[] fields = received.poll(15, TimeUnit.SECONDS).getBody().split("_!@#_");
        assertEquals("2", fields[1]);
        assertEquals("my film", fields[2]);

        host.tap("imageButton1");
        host.tap("extra_doodle");
        host.tap("doodle_done");
        waitUntil(host, "screen: AddFooterMessageActivity");
        host.menu("action_send");
        assertEquals("4", received.poll(15, TimeUnit.SECONDS).getBody().split("_!@#_")[1]);

        // a video the media framework cannot read still gets its caption screen, without a picture
        File clip = new File(host.app().getCacheDir(), "clip.3gp");
        // 64 zero bytes are written under a video extension, giving a clip the media framework
        // cannot read.
        java.nio.file.Files.write(clip.toPath(), new byte[64]);
        host.tap("imageButton1");
        host.tap("extra_choose_video");
        host.choose(clip);
        waitUntil(host, "screen: AddFooterMessageActivity");
    }

    /** A photo that cannot be stored (its folder is taken by a file) leaves no progress on the screen. */
    @Test
    public void aPhotoThatCannotBeStoredLeavesTheScreenFree() throws Exception {
        Host host = chat(server);
        // The parent of any image path is the image folder. It is emptied and removed, then a
        // plain file is created under its name, so storing a picture there fails.
        File images = new File(mobi.melteren.ott.core.storage.FileLocator.getInstance(host.app()).getImagePath("x")).getParentFile();
        for (File file : images.listFiles()) {
            file.delete();
        }
        images.delete();
        images.createNewFile();
        try {
            host.tap("imageButton1");
            host.tap("extra_take_photo");
            host.choose(new File("src/test/resources/start/photo.png"));
            // After 1.5 s no progress indicator may remain, first for the camera path and then for
            // the gallery path.
            host.waitFor(1500);
            assertFalse(host.screen(), progressShown());
            host.tap("imageButton1");
            host.tap("extra_choose_photo");
            host.choose(new File("src/test/resources/start/photo.png"));
            host.waitFor(1500);
            assertFalse(host.screen(), progressShown());
        } finally {
            // Removing the blocking file lets later tests create the image folder again.
            images.delete();
        }
    }

    /** Two downloads asked for at once are queued by the transfer service; each ends ready to open. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void downloadsTwoFilesAskedForAtOnce() throws Exception {
        Host host = chat(server);
        byte[] picture = read(new java.io.FileInputStream("src/test/resources/start/photo.png"));
        sendPhoto(peer, picture, "first");
        sendPhoto(peer, picture, "second");
        waitUntil(host, "second");
        row(host, "first").findViewById(com.melteren.syna.R.id.message_file).performClick();
        row(host, "second").findViewById(com.melteren.syna.R.id.message_file).performClick();
        // each row shows its own progress (or is done already), then each ends ready to open
        waitForState(host, "second", "\\d+% – tap to cancel|Open");
        waitForState(host, "first", "Open");
        waitForState(host, "second", "Open");

        // the 120x120 thumbnail is scaled to about the pixels of its 96dp (here 96 px) square
        long end = System.currentTimeMillis() + 15000;
        // Polls for up to 15 s until the thumbnail has become a TransitionDrawable, whose layer 1
        // is the final bitmap read below.
        while (!(thumbnail(host, "first") instanceof TransitionDrawable) && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        Bitmap thumb = ((BitmapDrawable) ((TransitionDrawable) thumbnail(host, "first")).getDrawable(1)).getBitmap();
        assertEquals("96x96", thumb.getWidth() + "x" + thumb.getHeight());
    }

    static Drawable thumbnail(Host host, String text) {
        return ((android.widget.ImageView) row(host, text).findViewById(com.melteren.syna.R.id.message_file)).getDrawable();
    }

    /** The peer puts the photo on the file server and sends it with the caption. */
    static void sendPhoto(org.jivesoftware.smack.XMPPConnection from, byte[] photo, String caption) throws Exception {
        // Writing a body with setDoOutput makes HttpURLConnection send a POST. For the caption "my
        // dog" the file name header is "my_dog.jpg", and the response body, read as UTF-8, is used
        // as the file's URL.
        HttpURLConnection upload = (HttpURLConnection) new URL(System.getProperty("syna.server.url") + "/files2").openConnection();
        upload.setDoOutput(true);
        upload.setRequestProperty("X-File-Name", caption.replace(' ', '_') + ".jpg");
        try (OutputStream out = upload.getOutputStream()) {
            out.write(photo);
        }
        String url = new String(read(upload.getInputStream()), "UTF-8");
        Message message = new Message("989120000001@localhost", Message.Type.chat);
        // The body lays out the fields the outgoing checks read: marker, kind "4", caption, file
        // name, byte count, URL and a final "null".
        message.setBody("^^^^^$$$$$$__NEW_FILE_!@#_4_!@#_" + caption + "_!@#_" + caption.replace(' ', '_') + ".jpg_!@#_"
                + photo.length + "_!@#_" + url + "_!@#_null");
        from.sendPacket(message);
    }

    /** Taps the file of the message that shows the text and waits until it can be opened. */
    static void download(Host host, String text) {
        row(host, text).findViewById(com.melteren.syna.R.id.message_file).performClick();
        waitForState(host, text, "Open");
    }

    static void waitForState(Host host, String text, String state) {
        long end = System.currentTimeMillis() + 15000;
        // Polls every 200 ms for up to 15 s until the row's state label matches the regex. On
        // failure the assertion compares the regex with the label last seen, so the message shows
        // the real state.
        while (!fileState(host, text).matches(state) && System.currentTimeMillis() < end) {
            host.waitFor(200);
        }
        assertEquals(text, state, fileState(host, text).matches(state) ? state : fileState(host, text));
    }

    @Test
    public void sendsNothingWhenTheCropScreenIsLeft() throws Exception {
        Host host = chat(server);
        File picture = new File(host.app().getCacheDir(), "gallery.jpg");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        host.tap("imageButton1");
        host.tap("extra_choose_photo");
        host.answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        waitUntil(host, "screen: ImageCropperActivity");
        host.back();
        assertTrue(host.screen(), host.top() instanceof SingleConversationActivity);
        // Leaving the cropper with back returns to the conversation, and nothing may reach the
        // peer within 2 s.
        assertEquals(null, received.poll(2, TimeUnit.SECONDS));
    }

    /** The row of the message list that shows the text. */
    static android.view.View row(Host host, String text) {
        // Only child views currently laid out in the list are searched, and the body text must
        // match exactly; a row not on screen ends in an AssertionError.
        android.widget.ListView list = (android.widget.ListView) host.view("message_list").findViewById(android.R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView body = (android.widget.TextView) list.getChildAt(i).findViewById(com.melteren.syna.R.id.message_body);
            if (body != null && body.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no message " + text + " on the screen");
    }

    /**
     * A missing row gives "" instead of an error, so waitForState keeps polling until the row
     * appears.
     */
    static String fileState(Host host, String text) {
        try {
            return ((android.widget.TextView) row(host, text).findViewById(com.melteren.syna.R.id.message_file_state)).getText().toString();
        } catch (AssertionError e) {
            return "";
        }
    }

    /**
     * Copies the stream in 4 KB chunks until read returns -1, and closes it even when reading
     * fails.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return bytes.toByteArray();
    }
}
