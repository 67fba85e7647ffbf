/*
 * Records microphone audio into an MPEG-4 file at the given path with the AMR narrowband encoder
 * and tells the callback when recording starts, stops or fails. Call prepare, then start, then
 * stop; stop releases the recorder, so each recording needs a new instance.
 */
package mobi.melteren.ott.core.logic.message.audio;

import android.content.Context;
import android.media.MediaRecorder;

public class AudioRecorder extends MediaTask {

    MediaRecorder recorder;

    private long startTime;

    public AudioRecorder(Context context, int messageId, String path, MediaCallback listener) {
        super(context, messageId, path, listener);
        recorder = new MediaRecorder();
        recorder.setOutputFile(path);
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOnErrorListener(new RecorderErrorListener(this));
    }

    public void start() {
        // Taken here so stop can compute the elapsed length.
        startTime = System.currentTimeMillis();
        recorder.start();
        if (listener != null) {
            listener.onStart(messageId);
        }
    }

    public void stop() {
        try {
            recorder.stop();
        } finally {
            recorder.release();
        }
        // Integer division truncates, e.g. 2999 ms gives 2.
        if (listener != null) {
            // Reports the recorded length in seconds
            listener.onStop(messageId, (int) ((System.currentTimeMillis() - startTime) / 1000));
        }
    }

    public void prepare() {
        try {
            recorder.prepare();
        } catch (Exception e) {
            if (listener != null) {
                listener.onError(messageId, e);
            }
        }
    }

}
