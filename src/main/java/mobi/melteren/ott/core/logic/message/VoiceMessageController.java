/*
 * Drives voice and file messaging for one chat: recording capped at one minute, playing clips, and
 * starting sends and transfers. Network work runs on new threads through small Runnable classes
 * that read this controller's activity, userIds and group fields, which the constructor sets
 * first. A Timer with a StopRecordingTask ends each recording that is not stopped by hand.
 */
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

public class VoiceMessageController {

    /**
     * -1 before any playback, 1 while playing, 2 when stopped; state 3 makes startPlayback resume
     * instead of recreating the player.
     */
    private int state = -1;
    /**
     * Package-visible so StopRecordingTask can read and clear it from the Timer thread.
     */
    boolean recording = false;
    AudioRecorder recorder;
    private AudioPlayer player;
    /**
     * Replaced after each cancel, because a cancelled Timer accepts no new tasks.
     */
    private Timer timer = new Timer();
    boolean group = false;
    Activity activity;
    /**
     * Only the first id is used, for chat state, the active chat and the send target, so the array
     * needs at least one element.
     */
    String[] userIds;


    public VoiceMessageController(Activity activity, boolean group, String[] id) {
        this.activity = activity;
        userIds = id;
        this.group = group;
        MessageSender.getInstance(activity).setActiveChat(id[0]);
        Thread thread = new Thread(new SetActiveRunnable(this));
        thread.start();
    }

    public void setInactive() {
        MessageSender.getInstance(activity).setActiveChat(null);
        // Playback stops only when a player exists and is playing.
        if (player != null)
            if (state == 1) {
                player.stop();
                state = 2;
            }
        Thread thread = new Thread(new SetInactiveRunnable(this));
        thread.start();

    }


    public void startTransfer(long id) throws StorageException {

        // Unmounted storage throws code 1 and fewer than 5 MB free throws code 2, both on the
        // caller's thread before any thread starts.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            throw new StorageException(1);
        } else if (StorageUtils.getAvailableStorageMb() < 5) {
            throw new StorageException(2);
        }
        // Errors inside the thread are printed by TransferRunnable and never reach the caller.
        Thread thread = new Thread(new TransferRunnable(this, id));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Cases: no player sets state 2 and builds one; a playing player is stopped and replaced;
     * state 3 resumes the existing player and ignores id and path; other states replace the player
     * too.
     */
    public void startPlayback(long id, String path) {
        if (player == null) {
            state = 2;
        } else if (state == 1) {
            player.stop();
            state = 2;
        } else if (state == 3) {
            player.start();
            state = 1;
            return;
        }

        player = new AudioPlayer(activity, (int) id, path, null);
        // On failure the new player is kept with state 2, so stopPlayback and setInactive leave it
        // alone.
        if (!player.prepare()) {
            return;
        }
        player.start();
        state = 1;
    }

    public void sendText(String text) {

        Thread thread = new Thread(new SendTextRunnable(this, text));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public void uploadFile(String body, String path) throws IllegalBlockSizeException, FileNotFoundException {
        String to = userIds[0];
        File f = new File(path);
        // A file longer than 20971520 bytes (20 × 1024 × 1024, 20 MiB) is refused, so exactly 20
        // MiB still goes through.
        if (!f.exists())
            throw new FileNotFoundException();
        else if (f.length() > 20971520L)
            throw new IllegalBlockSizeException();
        Thread thread = new Thread(new UploadRunnable(this, body, path, to));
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
            // The caller learns of the failure through its callback with code -1, and nothing is
            // recorded.
            callback.onError(-1, e);
            return;
        }
        // A recording in progress is stopped first, and its timer cancelled, so only one recorder
        // and timer run.
        if (recording) {
            recorder.stop();
            recording = false;
            timer.cancel();
        }
        recording = true;
        recorder = new AudioRecorder(activity, -1, recordingPath, callback);
        recorder.prepare();
        recorder.start();

        timer = new Timer();
        // 60 × 1000 = 60000 ms, so a recording ends itself after one minute unless stopped first.
        timer.schedule(new StopRecordingTask(this), 60 * 1000);

    }

    public void stopPlayback() {
        if (player != null && state == 1) {
            player.stop();
            state = 2;
        }
    }

    public void cancelTransfer(long id) {

        Thread thread = new Thread(new CancelTransferRunnable(this, id));
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    public void stopRecording() {
        if (recording) {
            recorder.stop();
            recording = false;
            // Cancelling the timer drops the pending automatic stop; the next recordAudio makes a
            // new Timer.
            timer.cancel();
        }
    }

    /**
     * Throws if recordAudio has never created a recorder.
     */
    public String getRecordingPath() {
        // Throws if recordAudio has never created a recorder.
        return recorder.getPath();

    }
}
