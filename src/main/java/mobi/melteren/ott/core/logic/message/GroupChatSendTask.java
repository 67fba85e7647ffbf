/*
 * Sends one group text message on its own thread and records the outcome in two places. A log row
 * is inserted before any send is tried. If the room can be put online and the send goes through,
 * the message row gets state 0 and the log gets status 4; otherwise both get 5.
 */
package mobi.melteren.ott.core.logic.message;

import android.net.Uri;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.messaging.MessageSender;
import mobi.melteren.ott.core.model.database.logs.CallLogDao;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

import org.jivesoftware.smack.SmackException;

class GroupChatSendTask implements Runnable {
	final MessageManager owner;
	private final String to;
	private final long time;
	private final String packetId;
	private final String body;
	private final Uri uri;

	GroupChatSendTask(MessageManager owner, String to, long time,String packetId, String body, Uri uri) {
		this.owner = owner;
		this.to = to;
		this.time = time;
		this.packetId = packetId;
		this.body = body;
		this.uri = uri;
	}

	@Override
	public void run() {
		// These are the success values. Either failure path replaces both with 5.
		int status = 4;
		int messageState = 0;
		Uri logUri = CallLogDao.insertCallLog(this.owner.context, 4, 1, this.to, this.time, "");

		if (ChatRoomManager.getInstance(this.owner.context).setOnline(true)) {
			try {
				MessageSender.getInstance(this.owner.context)
						.sendText(this.to, this.packetId, "GROUP_CHAT", this.body, this.time);
			} catch (SmackException.NotConnectedException e) {
				e.printStackTrace();
				status = 5;
				messageState = 5;
			}
		} else {
			status = 5;
			messageState = 5;
		}

		// No resend is scheduled here. A success stores 0, not the 2 that onAck matches on.
		ConversationTable.updateStatus(this.owner.context, this.uri, messageState);
		CallLogDao.updateCallLogStatus(this.owner.context, logUri, status);
	}
}
