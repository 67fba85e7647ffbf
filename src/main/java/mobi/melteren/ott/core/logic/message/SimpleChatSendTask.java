/*
 * Sends one one-to-one text message and records the result. The row is set to status 2 first, then
 * a log row is inserted. On a successful send, a resend is scheduled 7.5 s later and the row keeps
 * status 2. If the online check fails or the connection drops, both the row and the log get 5. On
 * success the log gets status 4.
 */
package mobi.melteren.ott.core.logic.message;

import android.net.Uri;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.messaging.MessageSender;
import mobi.melteren.ott.core.model.database.logs.CallLogDao;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

import org.jivesoftware.smack.SmackException;

class SimpleChatSendTask implements Runnable {
    final MessageManager owner;
    private final String to;
    private final long time;
    private final String packetId;
    private final String body;
    private final Uri uri;


    SimpleChatSendTask(MessageManager owner, String to, long time, String packetId, String body, Uri uri) {
        this.owner = owner;
        this.to = to;
        this.time = time;
        this.packetId = packetId;
        this.body = body;
        this.uri = uri;
    }

    @Override
    public void run() {

        // Every path overwrites these, so the default state 0 is never written.
        int status = 4;
        int messageState = 0;
        // Marked sent before it goes out: the other side's receipt (onAck) comes after it, and the
        // resend of the queued messages when going online (PendingTargetTask) leaves it.
        ConversationTable.updateStatus(this.owner.context, this.uri, 2);

        Uri logUri = CallLogDao.insertCallLog(
                this.owner.context,
                4,
                1,
                this.to,
                this.time,
                "");

        if (ChatRoomManager.getInstance(this.owner.context).setOnline(true)) {
            try {
                MessageSender.getInstance(this.owner.context).sendText(this.to, this.packetId,
                        "SIMPLE_CHAT", this.body, this.time);
                // The id is the row URI's last segment, and MessageSendTask gets it after 7500 ms.
                MessageManager.getInstance(owner.context).scheduleSend(uri.getLastPathSegment(), 7500L);
                status = 4;
                messageState = 2;
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
                status = 5;
                messageState = 5;
            }
        } else {
            status = 5;
            messageState = 5;
        }
        // Skipping the write on success keeps the status 2 set before sending. If an ack arrived
        // in the meantime and set 0, it is not overwritten.
        if (messageState != 2) {
            ConversationTable.updateStatus(this.owner.context, this.uri, messageState);
        }
        CallLogDao.updateCallLogStatus(this.owner.context, logUri, status);

    }
}
