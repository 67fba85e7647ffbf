/*
 * Restores the push-to-talk pane's idle hint. PushToTalkFragment.stopRecording posts it through
 * runOnUiThread, so the TextView is changed on the main thread even when stopRecording is called
 * from another thread.
 */
package com.melteren.syna.view.conversation.conversationpage.pushtotalk;

import com.melteren.syna.R;

/**
 * Shows the pane's idle hint again.
 */
class ResetHintRunnable implements Runnable {
    final PushToTalkFragment pane;

    ResetHintRunnable(PushToTalkFragment pane) {
        this.pane = pane;
    }

    @Override
    public void run() {
        pane.hint.setText(R.string.conv_push_to_talk_hint);
    }
}
