/*
 * Resends one target's stored messages, text and media, once the chat room can be put online. For
 * a group target it fetches that target's rows with status 5. Otherwise it fetches all the
 * target's rows and skips those marked as group. Text goes straight to MessageSender, while media
 * goes through MessageManager's video, audio and image methods, which also store the server id.
 * Unlike sendPendingMessages, it changes no row status and schedules no later resend.
 */
package mobi.melteren.ott.core.logic.message;

import android.content.Context;
import android.net.Uri;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.messaging.MessageSender;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.content.ContentRecord;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.conversation.MessageRecord;

import org.jivesoftware.smack.SmackException;

class PendingTargetTask implements Runnable {
	final MessageManager owner;
	/**
	 * Used for the online check and the row queries; the sends use owner.context instead.
	 */
	private final Context context;
	private final boolean group;
	private final String target;

	PendingTargetTask(MessageManager owner, Context context, boolean group,
			String target) {
		this.owner = owner;
		this.context = context;
		this.group = group;
		this.target = target;
	}

	@Override
	public void run() {

		// When the room cannot be put online, nothing is sent and no row is read.
		if (ChatRoomManager.getInstance(this.context).setOnline(true)) {
			Uri[] arrayOfUri = null;
			if (this.group) {
				arrayOfUri = ConversationTable.getUrisByTargetAndStatus(
						this.context, this.target, 5);
			} else {
				arrayOfUri = ConversationTable.getUrisByTarget(this.context,
						this.target);
			}

			// Rows are walked from the last URI to the first. An empty result starts i at -1, so
			// the loop body never runs.
			int i = -1 + arrayOfUri.length;
			while (i >= 0) {
				MessageRecord r = ConversationTable.getMessage(this.context,
						arrayOfUri[i]);
				try {
					// Group rows are sent only when a group target was requested.
					if (this.group || !r.isGroup()) {
						// Kinds other than 1 to 4 match no case and are skipped.
						switch (r.getKind()) {
						case 1:
							// The chat type follows the row's own group flag, not the task's.
							MessageSender.getInstance(this.owner.context)
									.sendText(r.getTo(), r.getPacketId(),
											r.isGroup() ? "GROUP_CHAT" : "SIMPLE_CHAT",
											new String(r.getBody()),
											Long.parseLong(r.getTime()));
							break;
						case 2:
							// Media rows reload their content row from the content id and rebuild
							// their message URI from the row id.
							ContentRecord vc = ContentTable.getContent(
									this.owner.context,
									Uri.parse(DatabaseContentProvider
											.getContentUri(this.owner.context)
											+ "/" + r.getContentId()));
							MessageManager.getInstance(this.owner.context)
									.sendVideoMessage(
											new String(r.getBody()),
											r.getTo(),
											vc.getFileName(),
											vc.getFileSize(),
											vc.getFileUrl(),
											"",
											r.isGroup(),
											Uri.parse(DatabaseContentProvider
													.getMessageUri(this.owner.context)
													+ "/" + r.getId()),
											r.getTime() + "", r.getPacketId());
							break;
						case 3:
							vc = ContentTable.getContent(
									this.owner.context,
									Uri.parse(DatabaseContentProvider
											.getContentUri(this.owner.context)
											+ "/" + r.getContentId()));
							MessageManager.getInstance(this.owner.context)
									.sendAudioMessage(
											new String(r.getBody()),
											r.getTo(),
											vc.getFileName(),
											vc.getFileSize(),
											vc.getFileUrl(),
											vc.getDuration(),
											r.isGroup(),
											Uri.parse(DatabaseContentProvider
													.getMessageUri(this.owner.context)
													+ "/" + r.getId()),
											r.getTime() + "", r.getPacketId());
							break;
						case 4:
							vc = ContentTable.getContent(
									this.owner.context,
									Uri.parse(DatabaseContentProvider
											.getContentUri(this.owner.context)
											+ "/" + r.getContentId()));
							MessageManager.getInstance(this.owner.context)
									.sendImageMessage(
											new String(r.getBody()),
											r.getTo(),
											vc.getFileName(),
											vc.getFileSize(),
											vc.getFileUrl(),
											"",
											r.isGroup(),
											Uri.parse(DatabaseContentProvider
													.getMessageUri(this.owner.context)
													+ "/" + r.getId()),
											r.getTime() + "", r.getPacketId());
							break;
						}
					}
				} catch (SmackException.NotConnectedException e) {
					// A lost connection for one row is printed and the loop moves to the next row.
					// Other exceptions, such as a time string that does not parse, end run.
					e.printStackTrace();
				}
				i--;
			}
		}
	}
}
