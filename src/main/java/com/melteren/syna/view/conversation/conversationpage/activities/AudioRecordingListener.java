/*
 * Reacts to the end of a push-to-talk recording. onStop stops the fragment's recording and uploads
 * the file at the controller's recording path as a new audio message, unless the user cancelled or
 * the duration is 1 or less. The other MediaCallback methods have empty bodies.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import com.melteren.syna.R;

import java.io.FileNotFoundException;

import javax.crypto.IllegalBlockSizeException;

import mobi.melteren.ott.core.logic.message.audio.MediaCallback;

class AudioRecordingListener implements MediaCallback {
    final MainConversationActivity activity;

    AudioRecordingListener(final MainConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart(int id) {

    }

    @Override
    public void onStop(int id, final int duration) {
        activity.pushToTalkFragment.stopRecording();
        activity.getActivity().runOnUiThread(new NoOpTask(this));
        // Both checks must pass: a cancelled recording, or one with a duration of 0 or 1, is
        // dropped without upload.
        if (!activity.pushToTalkFragment.isCanceled() && duration > 1) {
            String fileAddress = activity.messageController.getRecordingPath();
            try {
                activity.messageController.uploadFile(activity.getString(R.string.new_audio_message), fileAddress);
            } catch (IllegalBlockSizeException ibe) {
                activity.getActivity().runOnUiThread(new IllegalSizeToast(this));
                ibe.printStackTrace();
            } catch (FileNotFoundException fnfe) {
                fnfe.printStackTrace();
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
