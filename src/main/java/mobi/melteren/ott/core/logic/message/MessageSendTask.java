/*
 * Timer task that resends one stored message. It first brings the chat room connection online,
 * then loads the message row by id and acts only when its status is 2. Kind 1 text goes straight
 * to MessageSender. Kinds 2, 3 and 4 load the linked content row and pass its file name, size and
 * URL to the matching MessageManager send method, and audio also passes the stored duration. A
 * false online result, any other status or an unknown kind leaves the row untouched, and a
 * not-connected error is only logged.
 */
package mobi.melteren.ott.core.logic.message;

import android.net.Uri;

import java.util.TimerTask;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.messaging.MessageSender;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentRecord;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.conversation.MessageRecord;

import org.jivesoftware.smack.SmackException;

class MessageSendTask extends TimerTask {
    /**
     * The message row id is kept as a string because it is only ever appended to the message URI
     * to load the row.
     */
    private final String messageId;
    final MessageManager manager;

    MessageSendTask(MessageManager manager, String messageId) {
        this.manager = manager;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // The result of setOnline(true) gates everything. When it is false, the task ends without
        // reading the database, so the message waits for a later run.
        if (ChatRoomManager.getInstance(manager.context).setOnline(true)) {
            // The row URI is the provider's message URI, then "/", then the id; for example, id
            // "42" gives the message URI followed by "/42".
            Uri messageUri = Uri.parse(DatabaseContentProvider.getMessageUri(manager.context) + "/" + messageId);
            MessageRecord record = ConversationTable.getMessage(manager.context, messageUri);
            // Only status 2 is resent, the value TransmitterListener.onResolved writes just before
            // it sends media. Rows with any other status are skipped.
            if (record.getStatus() == 2) {
                try {
                    Uri contentUri;
                    ContentRecord contentRecord;
                    // Group records fall through with no send at all.
                    if (!record.isGroup()) {
                        // The record kind selects the send path: 1 is text, and 2, 3 and 4 go to
                        // the video, audio and image methods. Any other kind reaches default and
                        // nothing is sent.
                        switch (record.getKind()) {
                            case 1:
                                // The send time is stored as a string and parsed here; a
                                // non-numeric time throws NumberFormatException, which the catch
                                // below does not handle.
                                MessageSender.getInstance(manager.context).sendText(record.getTo(), record.getPacketId(), "SIMPLE_CHAT", new String(record.getBody()), Long.parseLong(record.getTime()));
                                break;
                            case 2:
                                // The content row is found by the record's content id, with the
                                // same "/" joining onto the provider's content URI.
                                contentUri = Uri.parse(DatabaseContentProvider.getContentUri(manager.context) + "/" + record.getContentId());
                                contentRecord = ContentTable.getContent(manager.context, contentUri);
                                // The message URI passed here is rebuilt from record.getId(), not
                                // from the messageId field. The slot where audio passes a duration
                                // gets an empty string.
                                MessageManager.getInstance(manager.context).sendVideoMessage(new String(record.getBody()), record.getTo(), contentRecord.getFileName(), contentRecord.getFileSize(), contentRecord.getFileUrl(), "", record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(manager.context) + "/" + record.getId()), record.getTime(), record.getPacketId());
                                break;
                            case 3:
                                contentUri = Uri.parse(DatabaseContentProvider.getContentUri(manager.context) + "/" + record.getContentId());
                                contentRecord = ContentTable.getContent(manager.context, contentUri);
                                // Audio passes the duration stored in the content row.
                                // TransmitterListener writes -1 there for files it does not judge
                                // to be audio.
                                MessageManager.getInstance(manager.context).sendAudioMessage(new String(record.getBody()), record.getTo(), contentRecord.getFileName(), contentRecord.getFileSize(), contentRecord.getFileUrl(), contentRecord.getDuration(), record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(manager.context) + "/" + record.getId()), record.getTime(), record.getPacketId());
                                break;
                            case 4:
                                contentUri = Uri.parse(DatabaseContentProvider.getContentUri(manager.context) + "/" + record.getContentId());
                                contentRecord = ContentTable.getContent(manager.context, contentUri);
                                MessageManager.getInstance(manager.context).sendImageMessage(new String(record.getBody()), record.getTo(), contentRecord.getFileName(), contentRecord.getFileSize(), contentRecord.getFileUrl(), "", record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(manager.context) + "/" + record.getId()), record.getTime(), record.getPacketId());
                                break;
                            default: {
                                break;
                            }
                        }
                    }
                } catch (SmackException.NotConnectedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
