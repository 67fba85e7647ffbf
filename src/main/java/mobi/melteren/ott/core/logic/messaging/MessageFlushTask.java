/*
 * Started by ThreadedCallback.onStart on its own low-priority thread, it asks MessageManager to
 * send pending messages.
 */
package mobi.melteren.ott.core.logic.messaging;

import mobi.melteren.ott.core.logic.message.MessageManager;

class MessageFlushTask implements Runnable {
    final ThreadedCallback owner;

    MessageFlushTask(ThreadedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        MessageManager.getInstance(owner.facade.context).sendPendingMessages();
    }
}
