/*
 * Android service that runs message file transfers one at a time from a queue. enqueue loads the
 * message, marks its content with status 2, reports progress 0 to listeners and calls processNext,
 * which starts a task only while transfers is empty. startTransfer picks a download or upload task
 * by message direction, records it in three maps and attaches the shared listener. Clients in the
 * same process reach the service through LocalBinder.
 */
package mobi.melteren.ott.core.logic.message;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.download.DownloadListener;
import mobi.melteren.ott.core.logic.download.DownloadTask;
import mobi.melteren.ott.core.logic.download.HttpClientUploadTask;
import mobi.melteren.ott.core.logic.download.UrlDownloadTask;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentRecord;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.conversation.MessageRecord;

public class TransmitterService extends Service {

    private final IBinder binder = new LocalBinder();
    /**
     * Messages waiting for a transfer, in arrival order; processNext takes from the head.
     */
    private Queue<MessageRecord> pendingQueue = new LinkedList<MessageRecord>();

    /**
     * Started tasks keyed by message id cast to int; while it holds any entry, processNext starts
     * nothing.
     */
    SparseArray<DownloadTask> transfers = new SparseArray<DownloadTask>();
    ArrayList<MessageProgressListener> listeners = new ArrayList<MessageProgressListener>();

    /**
     * Message records keyed by the start time in milliseconds cast to int, that is, its low 32
     * bits.
     */
    SparseArray<MessageRecord> pendingEntries = new SparseArray<MessageRecord>();
    /**
     * Content record of each started transfer, keyed by message id cast to int.
     */
    SparseArray<ContentRecord> transferInfos = new SparseArray<ContentRecord>();

    /**
     * Set by the first onStartCommand and cleared in onDestroy, so later start commands do not
     * call processNext again.
     */
    private boolean started = false;

    /**
     * One listener object is shared by every task this service starts.
     */
    DownloadListener callback = new TransmitterListener(this);

    /**
     * Synchronized with processNext, so the queue and maps change under the service lock. Returns
     * the started task, or null for a direction other than 0 or 1, in which case nothing is
     * stored.
     */
    private synchronized DownloadTask startTransfer(MessageRecord record) {
        // Builds the message's URI (message base URI, "/", id), resolves it to the content URI and
        // loads the content record that supplies the file URL, size and local path.
        Uri dataUri = ConversationTable.resolveMediaUri(getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(getApplicationContext()) + "/" + record.getId()));
        ContentRecord holder = ContentTable.getContent(getApplicationContext(), dataUri);

        long timestamp = System.currentTimeMillis();
        DownloadTask downloadTask = null;
        // Incoming (direction 1) downloads from the content's own URL; outgoing (0) goes to the
        // server's "/files2" endpoint. Any other direction starts nothing and returns null.
        if (record.getDirection() == 1) {
            String url = holder.getFileUrl();
            downloadTask = new UrlDownloadTask(getApplicationContext(), url, timestamp, holder.getFileSize(), Uri.parse(holder.getUri()).getPath());
        } else if (record.getDirection() == 0) {
            String url = CallHistory.getServerUrl() + "/files2";
            downloadTask = new HttpClientUploadTask(getApplicationContext(), url, timestamp, Uri.parse(holder.getUri()).getPath());
        } else {
            return null;
        }
        pendingEntries.put((int) timestamp, record);
        transferInfos.put((int) record.getId(), holder);
        transfers.put((int) record.getId(), downloadTask);
        downloadTask.addListener(callback);
        downloadTask.start();

        return downloadTask;
    }

    // Starts the next queued entry when no transfer is running.
    final synchronized void processNext() {
        // Example: with one task in transfers nothing starts even if five messages are queued;
        // with none and an empty queue nothing happens either.
        if (transfers.size() >= 1 || pendingQueue.size() == 0)
            return;

        startTransfer(pendingQueue.remove());
    }

    // QUEUE REQUEST
    public void enqueue(long id) {
        MessageRecord record = ConversationTable.getMessage(getApplicationContext(),
                Uri.parse(DatabaseContentProvider.getMessageUri(getApplicationContext()) + "/" + id));
        pendingQueue.add(record);
        Uri dataUri = ConversationTable.resolveMediaUri(getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(getApplicationContext()) + "/" + record.getId()));
        // Status 2 is written before listeners are told, so the content record they receive
        // already carries it.
        ContentTable.setStatus(getApplicationContext(), dataUri, 2);
        for (MessageProgressListener l : listeners)
            l.onProgress(record.getId(), 0, ContentTable.getContent(getApplicationContext(), dataUri));
        // Starts this entry at once only if nothing is transferring; otherwise it waits in the
        // queue.
        processNext();
    }

    /**
     * A running task is removed from transfers and cancelled; a queued one is handled below; an id
     * in neither place does nothing.
     */
    public void cancel(long id) {
        MessageRecord record = ConversationTable.getMessage(getApplicationContext(),
                Uri.parse(DatabaseContentProvider.getMessageUri(getApplicationContext()) + "/" + id));

        DownloadTask downloadTask = transfers.get((int) record.getId());
        if (downloadTask == null) {
            // Still queued: start it, cancel it right away and drop it from the queue.
            Iterator<MessageRecord> it = pendingQueue.iterator();
            while (it.hasNext()) {
                MessageRecord next = it.next();
                if (next.getId() == record.getId()) {
                    downloadTask = startTransfer(record);
                    downloadTask.cancel();
                    // Returning straight after the removal means the iterator is never advanced
                    // after the queue changes.
                    pendingQueue.remove(next);
                    return;
                }
            }
        } else {
            // Removing the entry frees the slot that processNext checks.
            transfers.remove((int) record.getId());
            downloadTask.cancel();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }


    // LIFE CYCLE

    @Override
    public void onDestroy() {
        started = false;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!started) {
            started = true;
            processNext();
        }
        // START_STICKY asks Android to recreate the service after the system kills it.
        return Service.START_STICKY;
    }


    /**
     * Returns the service object itself, so bound clients call enqueue and cancel directly.
     */
    public class LocalBinder extends Binder {
        public TransmitterService getService() {
            return TransmitterService.this;
        }
    }
}
