/*
 * Reports the PAUSED composing state to the text box listener, reached through the timer task's
 * watcher. It is built to run on the UI thread.
 */
package com.melteren.syna.view.conversation.conversationpage;

import mobi.melteren.ott.asmackengine.chat.ChatService;

class PausedStateRunnable implements Runnable {

    final PausedStateTask task;

    PausedStateRunnable(PausedStateTask task) {
        this.task = task;
    }

    public void run() {
        task.holder.textBox.textBoxListener.onComposingStateChanged(ChatService.ChatPacket.PAUSED);
    }
}
