package com.melteren.syna.view.conversation.conversationpage.pushtotalk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melteren.syna.R;

/**
 * The push-to-talk pane: holding the button records a voice message, releasing it stops the
 * recording, which is then sent; sliding off the button before releasing cancels it.
 */
public class PushToTalkFragment extends Fragment {

    public interface PushToTalkListener {
        /**
         * Starts recording, with the host's listener for the end of the recording.
         */
        void registerListener();

        /**
         * Stops the recording.
         */
        void stopPlayback();

        void sendFileMessage(String name, String path);
    }

    PushToTalkListener listener;
    Button talkButton;
    TextView hint;
    boolean recording = false;
    boolean canceled = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.push_to_talk_pane, container, false);
        listener = (PushToTalkListener) getActivity();
        talkButton = (Button) root.findViewById(R.id.push_to_talk_button);
        hint = (TextView) root.findViewById(R.id.push_to_talk_hint);
        talkButton.setOnTouchListener(new TalkTouchListener(this));
        return root;
    }

    void startRecording() {
        recording = true;
        canceled = false;
        hint.setText(R.string.conv_push_to_talk_recording);
        listener.registerListener();
    }

    void release(boolean cancel) {
        if (recording) {
            canceled = cancel;
            listener.stopPlayback();
        }
    }

    /**
     * The recording has ended; the pane is ready for the next one.
     */
    public void stopRecording() {
        recording = false;
        if (getActivity() != null) {
            getActivity().runOnUiThread(new ResetHintRunnable(this));
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
