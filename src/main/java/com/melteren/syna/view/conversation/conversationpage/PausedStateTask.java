/*
 * Timer task that hands PausedStateRunnable to the UI thread. Any exception, including one from a
 * null activity, is swallowed.
 */
package com.melteren.syna.view.conversation.conversationpage;

import java.util.TimerTask;

class PausedStateTask extends TimerTask {

    final ComposingWatcher holder;

    PausedStateTask(ComposingWatcher watcher) {
        this.holder = watcher;
    }

    public void run() {
        try {
            holder.textBox.getActivity().runOnUiThread(new PausedStateRunnable(this));
        } catch (Exception x) {
        }
    }
}
