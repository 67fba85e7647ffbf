/*
 * MediaCallback for push-to-talk recording in which only onStop acts. It first tells the
 * PushToTalkFragment to stop recording. Then, if the user did not cancel and the duration is over
 * one, it uploads the controller's recording file with the new-audio caption through the same
 * controller.
 */
package com.melteren.syna.view.message;

import android.app.Activity;
import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;
import com.melteren.syna.view.conversation.conversationpage.pushtotalk.PushToTalkFragment;

import mobi.melteren.ott.core.logic.message.VoiceMessageController;
import mobi.melteren.ott.core.logic.message.audio.MediaCallback;

/**
 * Sends the recorded voice message when the recording stops, unless it was cancelled or lasted
 * a second or less.
 */
class RecordingListener implements MediaCallback {
    final Activity activity;
    private final VoiceMessageController controller;
    private final PushToTalkFragment pushToTalk;

    RecordingListener(Activity activity, VoiceMessageController controller, PushToTalkFragment pushToTalk) {
        this.activity = activity;
        this.controller = controller;
        this.pushToTalk = pushToTalk;
    }

    @Override
    public void onStart(int id) {
    }

    @Override
    public void onStop(int id, int duration) {
        // Stopping comes before the cancel check, so the fragment is stopped even when nothing is
        // sent.
        pushToTalk.stopRecording();
        // Durations of 0 or 1 are dropped: a duration of 1 stops the fragment but uploads nothing,
        // while 2 is sent.
        if (!pushToTalk.isCanceled() && duration > 1) {
            try {
                controller.uploadFile(activity.getString(R.string.new_audio_message),
                        controller.getRecordingPath());
            } catch (javax.crypto.IllegalBlockSizeException e) {
                ToastHelper.showToast(activity, activity.getString(R.string.illegal_size_), Toast.LENGTH_LONG);
            } catch (java.io.FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(int id, Exception e) {
    }

    @Override
    public void onProgress(int id, int complete) {
    }
}
