/*
 * Empty runnable that holds the AudioRecordingListener that created it; running it changes no
 * state.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

class NoOpTask implements Runnable {
    final AudioRecordingListener owner;

    NoOpTask(final AudioRecordingListener audioRecordingListener) {
        this.owner = audioRecordingListener;
    }

    @Override
    public void run() {
    }
}
