package com.melteren.syna.start;

import android.media.MediaRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's microphone and player, as the host gives them: what is recorded lands in the
 * recorder's output file as an AMR file of silent 20 ms frames, as long as the recording ran; the
 * player knows each file it is given and plays it for as long as its frames last.
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    private long started;

    /** The player's media info for any data source: an AMR file's frames, one second otherwise. */
    static void install() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            Object path = ReflectionHelpers.getField(source, "dataSource");
            File file = new File(String.valueOf(path).replaceFirst("^file://", ""));
            return new ShadowMediaPlayer.MediaInfo(file.isFile() ? (int) Math.max(20, (file.length() - 6) * 20) : 1000, 0);
        });
    }

    @Implementation
    @Override
    protected void start() {
        super.start();
        started = System.currentTimeMillis();
    }

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            for (long frame = 0; frame < (System.currentTimeMillis() - started) / 20; frame++) {
                out.write(0x7C); // a frame with no speech data
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
