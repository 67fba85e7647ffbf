/*
 * Reports the PAUSED composing state to the text box listener of the fragment behind the send
 * button listener.
 */
package com.melteren.syna.view.conversation.conversationpage;

import mobi.melteren.ott.asmackengine.chat.ChatService;

class SendPausedRunnable implements Runnable {

    final SendMessageClickListener task;

    SendPausedRunnable(SendMessageClickListener task) {
        this.task = task;
    }

    public void run() {
        task.owner.textBoxListener.onComposingStateChanged(ChatService.ChatPacket.PAUSED);
    }
}
