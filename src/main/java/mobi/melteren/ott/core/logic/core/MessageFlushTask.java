/*
 * Asks MessageManager, obtained with ConnectionManager's stored context, to send pending messages.
 */
package mobi.melteren.ott.core.logic.core;

import mobi.melteren.ott.core.logic.message.MessageManager;

class MessageFlushTask implements Runnable {

    @Override
    public void run() {
        MessageManager.getInstance(ConnectionManager.context).sendPendingMessages();
    }
}
