/*
 * Keeps a queue of media messages and moves their files one at a time: direction 1 downloads,
 * direction 0 uploads. enqueue reads the message, queues it, sets its content status to 2 and
 * reports progress 0 to every registered listener, then tries to start a transfer.
 * startNextTransfer starts one only when activeTransfers is empty. startTransfer records the task
 * and its records in three maps and attaches a TransmitterListener. onBind hands out a
 * ServiceBinder, and START_STICKY asks the system to restart the service when it is killed.
 */
package com.melteren.syna.logic.message;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.SparseArray;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.core.ServiceBinder;
import mobi.melteren.ott.core.logic.download.DownloadListener;
import mobi.melteren.ott.core.logic.download.DownloadTask;
import mobi.melteren.ott.core.logic.download.HttpClientUploadTask;
import mobi.melteren.ott.core.logic.download.UrlDownloadTask;
import mobi.melteren.ott.core.logic.message.MessageProgressListener;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentRecord;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.conversation.MessageRecord;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class TransmitterService extends Service {

	private final IBinder binder = new ServiceBinder<TransmitterService>(this);

	private Queue<MessageRecord> pendingQueue = new LinkedList<MessageRecord>();
	/**
	 * Keyed by the message id cast to int; while this map has any entry, no queued record is
	 * started.
	 */
	SparseArray<DownloadTask> activeTransfers = new SparseArray<DownloadTask>();

	ArrayList<MessageProgressListener> listeners = new ArrayList<MessageProgressListener>();
	/**
	 * Keyed by the task id cast to int, which is the low 32 bits of the start time in
	 * milliseconds.
	 */
	SparseArray<MessageRecord> recordsByTime = new SparseArray<MessageRecord>();
	/**
	 * Keyed by the message id cast to int, and holds the file record used for that transfer.
	 */
	SparseArray<ContentRecord> recordsById = new SparseArray<ContentRecord>();
	private boolean started = false;
	DownloadListener listener = new TransmitterListener(
			this);

	private synchronized DownloadTask startTransfer(
			MessageRecord record) {

		Uri uri = ConversationTable.resolveMediaUri(getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(getApplicationContext())
				+ "/" + record.getId()));

		ContentRecord fileRecord = ContentTable.getContent(getApplicationContext(), uri);

		// The start time in milliseconds also serves as the task id.
		final long id = System.currentTimeMillis();
		DownloadTask tx = null;

		// Direction 1 builds a UrlDownloadTask from the stored url and size, direction 0 an
		// HttpClientUploadTask to the base url plus "/files2"; any other direction returns null and
		// nothing is recorded.
		if (record.getDirection() == 1)
			tx = new UrlDownloadTask(getApplicationContext(),
					fileRecord.getFileUrl(), id,
					fileRecord.getFileSize(), Uri.parse(fileRecord.getUri())
							.getPath());
		else if (record.getDirection() == 0)
			tx = new HttpClientUploadTask(getApplicationContext(),
					CallHistory.getServerUrl() + "/files2", id,
					Uri.parse(fileRecord.getUri()).getPath());

		if (tx == null)
			return null;
		recordsByTime.put((int) id, record);
		recordsById.put((int) record.getId(), fileRecord);
		activeTransfers.put((int) record.getId(), tx);

		tx.addListener(listener);
		tx.start();

		return tx;
	}

	public void enqueue(long recordId) {

		MessageRecord record = ConversationTable.getMessage(
				getApplicationContext(),
				Uri.parse(DatabaseContentProvider.getMessageUri(getApplicationContext())
						+ "/" + recordId));

		pendingQueue.add(record);

		Uri uri = ConversationTable.resolveMediaUri(getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(getApplicationContext())
				+ "/" + record.getId()));

		ContentTable.setStatus(getApplicationContext(),
				uri, 2);

		for (MessageProgressListener callback : listeners)
			callback.onProgress(record.getId(), 0, ContentTable.getContent(getApplicationContext(),
					uri));

		startNextTransfer();

	}

	public void cancel(long recordId) {
		MessageRecord record = ConversationTable.getMessage(
				getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(getApplicationContext())
						+ "/" + recordId));

		DownloadTask tx = activeTransfers.get((int) record
				.getId());

		if (tx == null) {

			// A queued record is started only so that there is a task to cancel, and it is then
			// dropped from the queue. The remove comes just before break, so the loop never goes
			// on over the changed queue.
			for (MessageRecord pendingRecord : pendingQueue) {
				if (pendingRecord.getId() == record.getId()) {
					tx = startTransfer(record);
					tx.cancel();
					pendingQueue.remove(pendingRecord);
					break;
				}
			}

			return;
		} else {

			activeTransfers.remove((int) record.getId());
			tx.cancel();
		}
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onDestroy() {
		started = false;
		super.onDestroy();
	}

	/**
	 * Synchronized like startTransfer, so the empty check and the start happen together and two
	 * callers cannot both start a task.
	 */
	final synchronized void startNextTransfer() {
		if (activeTransfers.size() < 1 && pendingQueue.size() != 0)
			startTransfer(pendingQueue.remove());

	}

	@Override
	public int onStartCommand(Intent intent, int arg1, int arg2) {
		// The started flag lets repeated start commands trigger startNextTransfer only once per
		// service instance; onDestroy resets it.
		if (!started) {
			started = true;
			startNextTransfer();
		}
		return Service.START_STICKY;
	}

}
