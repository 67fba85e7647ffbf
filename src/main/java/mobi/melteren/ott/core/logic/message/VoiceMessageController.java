package mobi.melteren.ott.core.logic.message;

import android.app.Activity;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.Timer;

import javax.crypto.IllegalBlockSizeException;

import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.ott.core.storage.error.StorageException;
import mobi.melteren.ott.core.logic.message.audio.AudioPlayer;
import mobi.melteren.ott.core.logic.message.audio.AudioRecorder;
import mobi.melteren.ott.core.logic.message.audio.MediaCallback;
import mobi.melteren.ott.core.logic.messaging.MessageSender;
import mobi.melteren.util.StorageUtils;

/**
 * Handles chat activity signals, voice recording and playback, and file transfers, with network
 * work on background threads.
 */
public class VoiceMessageController {

    /**
     * Player state: -1 means never set, 1 playing, 2 stopped, 3 resumes the current player without
     * preparing a new one.
     */
    private int state = -1;
    boolean recording = false;
    AudioRecorder encoder;
    private AudioPlayer recorder;
    private Timer timer = new Timer();
    boolean active = false;
    Activity activity;
    String[] userIds;


    public VoiceMessageController(Activity activity, boolean inChat, String[] id) {
        this.activity = activity;
        userIds = id;
        this.active = inChat;
        // The first entry in id is the active chat, so id must not be empty.
        MessageSender.getInstance(activity).setActiveChat(id[0]);
        Thread thread = new Thread(new SetActiveRunnable(this));
        thread.start();
    }

    public void setInactive() {
        MessageSender.getInstance(activity).setActiveChat(null);
        if (recorder != null)
            if (state == 1) {
                recorder.stop();
                state = 2;
            }
        Thread thread = new Thread(new SetInactiveRunnable(this));
        thread.start();

    }


    public void startDownload(long id) throws StorageException {

        // Requires mounted external storage and at least 5 MB free before starting a download.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new StorageException(1);
        } else if (StorageUtils.getAvailableStorageMb() < 5) {
            throw new StorageException(2);
        }
        Thread thread = new Thread(new DownloadRunnable(this, id));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * An existing player is stopped and replaced unless it is in state 3, which resumes it.
     */
    public void startRecording(long id, String recording) {
        if (recorder == null) {
            state = 2;
        } else if (state == 1) {
            recorder.stop();
            state = 2;
        } else if (state == 3) {
            recorder.start();
            state = 1;
            return;
        }

        recorder = new AudioPlayer(activity, (int) id, recording, null);
        if (!recorder.prepare()) {
            return;
        }
        recorder.start();
        state = 1;
    }

    public void updateStatus(String presence) {

        Thread thread = new Thread(new SendStatusRunnable(this, presence));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public void uploadFile(String userId, String path) throws IllegalBlockSizeException, FileNotFoundException {
        String sender = userIds[0];
        File f = new File(path);
        if (!f.exists())
            throw new FileNotFoundException();
        else if (f.length() > 20971520L)
            throw new IllegalBlockSizeException();
        Thread thread = new Thread(new UploadRunnable(this, userId, path, sender));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();


    }

    public void recordAudio(MediaCallback callback) {
        String recordingPath;
        try {
            // The name is built from year, month, date and the time, and Calendar.MONTH is
            // zero-based, so 5 March gives "<year>_2_5_<millis>.amr".
            recordingPath = FileLocator.getInstance(activity).getFilePath((Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR) + "_" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + "_" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DATE) + "_" + System.currentTimeMillis() + ".amr"));
        } catch (IOException e) {
            e.printStackTrace();
            callback.onError(-1, e);
            return;
        }
        // A recording in progress is stopped first, and its timer cancelled, so only one encoder
        // and timer run.
        if (recording) {
            encoder.stop();
            recording = false;
            timer.cancel();
        }
        recording = true;
        encoder = new AudioRecorder(activity, -1, recordingPath, callback);
        encoder.prepare();
        encoder.start();

        // A cancelled Timer cannot be reused, so a new one is made for each recording.
        timer = new Timer();
        // Recording stops itself after 60 seconds.
        timer.schedule(new StopRecordingTask(this), 60 * 1000);

    }

    public void pauseRecording() {
        if (recorder != null && state == 1) {
            recorder.stop();
            state = 2;
        }
    }

    public void cancelDownload(long id) {

        Thread thread = new Thread(new CancelDownloadRunnable(this, id));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Does nothing if no recording is running.
     */
    public void stopRecording() {
        if (recording) {
            encoder.stop();
            recording = false;
            timer.cancel();
        }
    }

    public String getRecordingPath() {
        // Throws if recordAudio has never created an encoder.
        return encoder.getPath();

    }
}
