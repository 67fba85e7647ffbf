/*
 * Coordinates outgoing chat traffic. It stores each new text or file message in the conversation
 * tables, hands network sends to short-lived minimum-priority threads, and later resends rows that
 * are still pending. One lazily created instance binds TransmitterService through
 * TransmitterConnection, which fills the transmitter field, and starts ResetPendingTask when it is
 * built. Text sends go through GroupChatSendTask or SimpleChatSendTask. File sends insert a
 * content row and a message row, then start a transfer only when the content is waiting. Resends
 * go through sendPendingMessages for all recent pending rows, or through PendingTargetTask for one
 * target. Message status 2 ties together onAck, scheduleSend and the send tasks.
 */
package mobi.melteren.ott.core.logic.message;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.Timer;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.core.sync.ContactSynchronizer;
import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.ott.core.storage.error.StorageException;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.messaging.MessageSender;
import mobi.melteren.ott.core.logic.messaging.StatusListener;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.model.database.logs.CallLogDao;
import mobi.melteren.ott.core.model.database.content.ContentRecord;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.conversation.MessageRecord;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.util.FileUtils;
import mobi.melteren.util.StorageUtils;
import mobi.melteren.util.TimeUtils;

import org.jivesoftware.smack.SmackException;

public class MessageManager {
	/**
	 * Created by the first getInstance call with that call's context. Later calls return it and
	 * ignore their argument.
	 */
	private static MessageManager instance = null;
	long lastTime = 0L;
	/**
	 * The task classes in this package read this directly through owner.context for their database
	 * and network calls.
	 */
	Context context;
	/**
	 * Filled by TransmitterConnection once the service binds, and set back to null on disconnect.
	 * It is null before that.
	 */
	TransmitterService transmitter;
	private ServiceConnection connection = new TransmitterConnection(this);
	private StatusListener listener = new ThreadedCallback(this);

	private MessageManager(Context ctx) {
		this.context = ctx;
		// A failed bind is swallowed, so construction carries on with transmitter left null.
		try {
			Intent intent = new Intent(this.context, TransmitterService.class);
			this.context.bindService(intent, this.connection,
					Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
		}
		// ResetPendingTask runs on a separate minimum-priority thread, so the constructor returns
		// without waiting for the content rows to be reset.
		try {
			Thread t = new Thread(new ResetPendingTask(this));
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		} catch (Exception e) {
		}
	}

	public static MessageManager getInstance(Context ctx) {
		if (instance == null) {
			instance = new MessageManager(ctx);
		}
		return instance;
	}

	/**
	 * Only acts when the linked content row has state 1: an incoming row (direction 1) needs kind
	 * 3, any other direction needs kind 2, 3 or 4. Then it starts its transfer; storage errors are
	 * printed and dropped.
	 */
	private void startTransferIfWaiting(Uri uri) {
		MessageRecord r = ConversationTable.getMessage(this.context, uri);
		if (r.getDirection() == 1) {
			// A content row URI is the content URI plus "/" and the content id; for example, id 12
			// gives <contentUri>/12. The same form is built wherever a message's content is
			// loaded.
			if ((r.getKind() == 3) && (ContentTable.getContent(this.context,Uri.parse(DatabaseContentProvider.getContentUri(this.context) + "/" + r.getContentId())).getState() == 1)) {
				try {
					startTransfer(r.getId());
					return;
				} catch (StorageException e) {
					e.printStackTrace();
					return;
				}
			}
		} else if ((r.getKind() == 3) || (r.getKind() == 2) || (r.getKind() == 4)) {
			if (ContentTable.getContent(this.context, Uri.parse(DatabaseContentProvider.getContentUri(this.context) + "/" + r.getContentId())).getState() == 1) {
				try {
					startTransfer(r.getId());
					return;
				} catch (StorageException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}

	/**
	 * Runs up to three sync steps in order: server, device, then presence. Each step runs only
	 * while the preference still says sync is not completed, so a step that sets the flag skips
	 * the later ones. A failing step is printed and the next one is still tried. A
	 * ClassCastException from the device step is dropped without printing.
	 */
	final void loadInitialData() {
		if (!UserPreferences.getInstance(this.context).isSyncCompleted()) {
			try {
				ContactSynchronizer.syncFromServer(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!UserPreferences.getInstance(this.context).isSyncCompleted()) {
			try {
				ContactSynchronizer.syncFromDevice(this.context);
			} catch (ClassCastException ignored) {
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!UserPreferences.getInstance(this.context).isSyncCompleted()) {
			try {
				ContactSynchronizer.syncPresence(this.context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Synchronized on the manager, so two resend passes cannot overlap. Resending happens only
	 * when the room can be put online, but old unsent rows are marked afterwards either way.
	 */
	public synchronized void sendPendingMessages() {
		if (ChatRoomManager.getInstance(this.context).setOnline(true)) {
			// The cutoff is now in GMT milliseconds minus 10*60*1000 = 600000 ms, which is ten
			// minutes.
			Uri[] arrayOfUri = ConversationTable.getPendingUris(this.context,
					TimeUtils.getGmtTimeMillis() - 10 * 60 * 1000);
			// Walks the URIs from the last element down to index 0. An empty array starts i at -1
			// and sends nothing.
			int i = -1 + arrayOfUri.length;

			while (true) {
				if (i < 0) {
					break;
				}
				MessageRecord r = ConversationTable
						.getMessage(this.context, arrayOfUri[i]);
				try {
					// Kind 1 is sent as text, with the chat type chosen by isGroup. Kinds 2, 3 and
					// 4 reload the content row and go through the video, audio and image methods,
					// which also store the server packet id. Any other kind sends nothing but
					// still gets the scheduling and status update below.
					switch (r.getKind()) {
					case 1:
						if (r.isGroup()) {
							MessageSender.getInstance(this.context).sendText(r.getTo(), r.getPacketId(), "GROUP_CHAT", new String(r.getBody()), Long.parseLong(r.getTime()));
						} else {
							MessageSender.getInstance(this.context).sendText(r.getTo(), r.getPacketId(),"SIMPLE_CHAT", new String(r.getBody()), Long.parseLong(r.getTime()));
						}
						break;
					case 2:
						ContentRecord vc = ContentTable.getContent(this.context, Uri.parse(DatabaseContentProvider.getContentUri(this.context) + "/" + r.getContentId()));
						MessageManager.getInstance(this.context).sendVideoMessage(
								new String(r.getBody()), 
								r.getTo(), 
								vc.getFileName(), 
								vc.getFileSize(), 
								vc.getFileUrl(), 
								"", 
								r.isGroup(), 
								Uri.parse(DatabaseContentProvider.getMessageUri(this.context) 
										+ "/" + r.getId()), 
								r.getTime() + "",
								r.getPacketId());
						break;
					case 3:
						vc = ContentTable.getContent(this.context, 
								Uri.parse(DatabaseContentProvider.getContentUri(this.context) + "/" + r.getContentId()));
						MessageManager.getInstance(this.context).sendAudioMessage(
								new String(r.getBody()), 
								r.getTo(), 
								vc.getFileName(), 
								vc.getFileSize(), 
								vc.getFileUrl(), 
								vc.getDuration(), 
								r.isGroup(), 
								Uri.parse(DatabaseContentProvider.getMessageUri(this.context) 
										+ "/" + r.getId()), 
								r.getTime() + "",
								r.getPacketId());
						break;
					case 4:
						ContentRecord vc2 = ContentTable.getContent(this.context, Uri.parse(DatabaseContentProvider.getContentUri(this.context) + "/" + r.getContentId()));
						MessageManager.getInstance(this.context).sendImageMessage(
								new String(r.getBody()), 
								r.getTo(), 
								vc2.getFileName(), 
								vc2.getFileSize(), 
								vc2.getFileUrl(), 
								"", 
								r.isGroup(), 
								Uri.parse(DatabaseContentProvider.getMessageUri(this.context) 
										+ "/" + r.getId()), 
								r.getTime() + "",
								r.getPacketId());
						break;
					}
					// Reached only when the send call returned. A timer then fires MessageSendTask
					// for this row id after 7.5 s, and the row is set to status 2, the state onAck
					// turns into 0. If anything throws, both steps are skipped for this row and
					// the loop goes on.
					MessageManager.getInstance(this.context).scheduleSend(r.getId() + "", 7500L);
					ConversationTable.updateStatus(this.context, arrayOfUri[i], 2);
				} catch (Exception e) {
					e.printStackTrace();
				}
				i--;
			}
		}
		// Runs even when going online failed. Rows returned by getUnsentUris with the same
		// ten-minute cutoff are set to status 1.
		Uri[] arrayOfUri2 = ConversationTable.getUnsentUris(this.context,
				TimeUtils.getGmtTimeMillis() - 10 * 60 * 1000);
		for (int j = 0; j < arrayOfUri2.length; j++) {
			ConversationTable.updateStatus(this.context, arrayOfUri2[j], 1);
		}
	}

	/**
	 * The other side has the message: a sent message is not sent again.
	 */
	public void onAck(String messageId) {
		android.content.ContentValues values = new android.content.ContentValues();
		values.put("status", 0);
		// Only rows with this packet id that are still at status 2 move to 0. An unknown id, or a
		// row already in another status, is left unchanged.
		context.getContentResolver().update(DatabaseContentProvider.getMessageUri(context), values,
				"packet_id = ? AND status = 2", new String[]{messageId});
	}

	/**
	 * Checks storage first. It throws StorageException(1) when external storage is not mounted,
	 * and StorageException(2) when under 10 MB is free (9 fails, 10 passes). The transfer itself
	 * runs in ConnectionWaiterTask on a new minimum-priority thread, so this returns before it
	 * ends.
	 */
	public void startTransfer(long messageId) throws StorageException {
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			throw new StorageException(1);
		}
		if (StorageUtils.getAvailableStorageMb() < 10L) {
			throw new StorageException(2);
		}
		Thread t = new Thread(new ConnectionWaiterTask(this,messageId));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	/**
	 * Returns at once; the actual resend happens on a new thread at minimum priority.
	 */
	public synchronized void sendPendingForTarget(Context ctx, String target,
			boolean group) {
		// The task uses ctx for the online check and the row queries, but this manager's context
		// for the sends.
		Thread t = new Thread(new PendingTargetTask(this, ctx, group, target));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	/**
	 * Each call makes a new Timer with its own thread and runs MessageSendTask once after delay
	 * ms. The callers here pass a message row id as text and 7500 ms.
	 */
	public void scheduleSend(final String messageId, long delay) {
		Timer timer = new Timer();
		timer.schedule(new MessageSendTask(this,messageId), delay);
	}

	public void sendGroupTextMessage(String body, String to) {

		// One GMT timestamp serves as the send time, as part of the packet id, and as the stored
		// time string. For example, device id D and l = 1000 give the packet id AND_D_1000.
		long l = TimeUtils.getGmtTimeMillis();
		String packetId = "AND_"
				+ UserPreferences.getInstance(this.context).getDeviceId() + "_"
				+ l;
		// The stored sender is the user's own number, country code followed by phone number. The
		// row is written before any network work, so the message is kept even when the send task
		// later fails.
		Uri messageUri = ConversationTable.insertMessage(this.context,
				packetId,
				UserPreferences.getInstance(this.context).getCountryCode()
						+ UserPreferences.getInstance(this.context)
								.getPhoneNumber(), to, 0, l,
				body.getBytes(), 5, l + "", true);

		// The thread is built before startTransferIfWaiting but only started after it, so the insert
		// is done before the send thread reads the row.
		Thread t = new Thread(new GroupChatSendTask(this, to, l, packetId, body, messageUri));
		startTransferIfWaiting(messageUri);

		if (t != null) {
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}
	}

	/**
	 * Sends a video description for a row that already exists. The group flag picks GROUP_CHAT or
	 * SIMPLE_CHAT, and time must parse as a long, otherwise a NumberFormatException escapes. A
	 * lost connection is printed and rethrown as a new NotConnectedException, so
	 * sendPendingMessages skips its status update for that row.
	 */
	public void sendVideoMessage(
			String body, 
			String to, 
			String fileName, 
			int fileSize, 
			String fileUrl,
			String caption, 
			boolean group, 
			Uri messageUri, 
			String time,
			String packetId
			) throws SmackException.NotConnectedException {
		try {
			String newPacketId = group ? MessageSender.getInstance(this.context)
					.sendVideoFile(to, packetId,
							"GROUP_CHAT", body,
							Long.parseLong(time),
							fileName, fileSize, 0L,
							fileUrl) : MessageSender.getInstance(this.context)
					.sendVideoFile(to, packetId,
							"SIMPLE_CHAT",
							body,
							Long.parseLong(time),
							fileName, fileSize, 0L,
							fileUrl);
			// Runs only after the send call returns. It stores the packet id that the sender
			// returned as the row's server id.
			ConversationTable.updateServerId(this.context, messageUri,
					newPacketId);
		} catch (SmackException.NotConnectedException ex) {
			ex.printStackTrace();
			throw new SmackException.NotConnectedException();
		}
	}

	/**
	 * Follows the same flow as sendVideoMessage, but through sendAudioFile with the content's
	 * duration.
	 */
	public void sendAudioMessage(String body, String to, String fileName, int fileSize, String fileUrl, int duration,
			boolean group, Uri messageUri, String time, String packetId) throws SmackException.NotConnectedException {
		try {
			String newPacketId = group ? MessageSender.getInstance(this.context)
					.sendAudioFile(to, packetId,
							"GROUP_CHAT", body,
							Long.parseLong(time), fileName,
					fileSize,
					duration,
					fileUrl):MessageSender.getInstance(this.context)
									.sendAudioFile(to, packetId,
											"SIMPLE_CHAT", body,
											Long.parseLong(time), fileName,
					fileSize,
					duration,
					fileUrl);
			ConversationTable.updateServerId(this.context,messageUri, newPacketId);
		} catch (SmackException.NotConnectedException ex) {
			ex.printStackTrace();
			throw new SmackException.NotConnectedException();
		}
	}

	/**
	 * Stores a local file as an outgoing message and may start its transfer. The kind comes from
	 * the file name: audio gives 3, image 4, video 2, and anything else 0. Images and videos get a
	 * thumbnail URI from FileLocator. Audio gets its media duration, and other files keep -1.
	 */
	public void sendFile(String body, String path, String to, boolean group) {
		long time = TimeUtils.getGmtTimeMillis();
		File f = new File(path);
		int duration = -1;
		if (FileUtils.isAudioFile(path)) {
			duration = ContactSynchronizer.getMediaDuration(this.context, path);
		}
		int kind = 0;
		String packetId = "AND_"
				+ UserPreferences.getInstance(this.context).getDeviceId() + "_"
				+ time;
		Uri thumbUri = null;
		if (FileUtils.isAudioFile(f.getName())) {
			kind = 3;
		} else if (FileUtils.isImageFile(f.getName())) {
			kind = 4;
			thumbUri = Uri.fromFile(new File(FileLocator.getInstance(this.context).resolvePath(f.getName(), path)));
		} else if (FileUtils.isVideoFile(f.getName())) {
			kind = 2;
			thumbUri = Uri.fromFile(new File(FileLocator.getInstance(this.context).resolvePath(f.getName(), path)));
		}

		// The thumbnail column gets the text "null" when there is no thumbnail, because string
		// concatenation turns a null reference into that text. The size is the file length cast to
		// int.
		Uri contentUri = ContentTable.insertFile(this.context,
				"", "" + Uri.fromFile(f), "" + thumbUri, (int) f.length(), f.getName(),
				1, duration, 2, 0, "");

		// For a group, the sender is the user's own number. For a one-to-one message, the target
		// itself is stored as the sender, as in sendSimpleTextMessage.
		String from = group ? UserPreferences.getInstance(this.context).getCountryCode() + UserPreferences.getInstance(this.context).getPhoneNumber() : to;

		// The message row links to the content row by parsing the last segment of its URI as an
		// int; for example, .../27 gives 27.
		Uri messageUri = ConversationTable.insertFileMessage(this.context,
				packetId, from, to, 0, time, body.getBytes(), 1,
				Integer.parseInt(contentUri.getLastPathSegment()), kind, time
						+ "", group);

		CallLogDao.insertCallLog(this.context, 4, 1, to, time, "");

		// A kind 0 file never starts a transfer here, because startTransferIfWaiting accepts only
		// kinds 2, 3 and 4.
		startTransferIfWaiting(messageUri);
	}

	public void sendChatState(String target, ChatService.ChatPacket packet,
			boolean group) {
		// Any exception is printed and dropped, so callers get no failure signal.
		try {
			ChatRoomManager.getInstance(this.context).sendChatState(target,
					packet, group);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void joinRoom(String target, boolean isGroup) {
		ChatRoomManager.getInstance(this.context).joinRoom(target, isGroup);
	}

	public void cancelTransfer(long messageId) {
		// Returns at once; CancelTransferTask runs on its own minimum-priority thread.
		Thread t = new Thread(new CancelTransferTask(this,messageId));
		t.setPriority(Thread.MIN_PRIORITY);
		t.start();
	}

	public void onFileReceived(String path) throws IOException {
	}

	/**
	 * Resends the target's pending items, to the end, before the new message is inserted, so that
	 * resend cannot include this message (this runs on a sending thread already).
	 */
	public void sendSimpleTextMessage(String body, String to) {
		// With group true, the pass picks this target's rows with status 5, and group rows among
		// them are sent as well. It runs on the caller's thread, so this method blocks until the
		// pass ends.
		new PendingTargetTask(this, this.context, true, to).run();

		long l = TimeUtils.getGmtTimeMillis();
		String str = "AND_"
				+ UserPreferences.getInstance(this.context).getDeviceId() + "_"
				+ l;

		// Both sender and recipient are the target, the group flag is false, and
		// SimpleChatSendTask later sets the row to status 2.
		Uri u = ConversationTable.insertMessage(this.context, str, to, to,
				0, l, body.getBytes(), 5, l + "", false);

		Thread t = new Thread(new SimpleChatSendTask(this, to, l, str, body,u));
		startTransferIfWaiting(u);

		if (t != null) {
			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
		}
	}

	/**
	 * Follows the same flow as sendVideoMessage, but through sendImageFile, which takes no
	 * duration.
	 */
	public void sendImageMessage(String body, String to, String fileName,
			int fileSize, String fileUrl, String caption, boolean group,
			Uri messageUri, String time, final String packetId) throws SmackException.NotConnectedException {
		try {
			String newPacketId = group ? MessageSender.getInstance(this.context)
					.sendImageFile(to, packetId,
							"GROUP_CHAT", body,
							Long.parseLong(time), fileName,
					fileSize, fileUrl)
					:
							MessageSender.getInstance(this.context)
							.sendImageFile(to, packetId,
									"SIMPLE_CHAT", body,
									Long.parseLong(time), fileName,
							fileSize, fileUrl);

			ConversationTable.updateServerId(this.context, messageUri, newPacketId);
		} catch (SmackException.NotConnectedException ex) {
			ex.printStackTrace();
			throw new SmackException.NotConnectedException();
		}
	}
}
