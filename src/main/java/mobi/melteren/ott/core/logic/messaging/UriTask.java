/*
 * Runs on the thread started by MessageSender, finds the conversation message stored for a file
 * path, and sets its status to 0 when one is found.
 */
package mobi.melteren.ott.core.logic.messaging;

import android.net.Uri;

import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

class UriTask implements Runnable {
    final MessageSender owner;
    private final String filePath;
     UriTask(MessageSender messageSender, String filePath) {
        this.owner = messageSender;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        Uri uri = ConversationTable.findMessageUri(owner.context, filePath);
        if (uri != null) {
            ConversationTable.updateStatus(owner.context, uri, 0);
        }
    }
}
