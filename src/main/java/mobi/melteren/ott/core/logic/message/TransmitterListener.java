/*
 * Receives transfer callbacks for one TransmitterService and mirrors each event into the message
 * and content tables and out to the service's MessageProgressListeners. Each callback looks up the
 * pending MessageRecord by the transmitter's id and does nothing for ids no longer in
 * pendingEntries. Start and progress update the tables and a cached ContentRecord in
 * transferInfos. Error, resolved, complete and cancel also notify listeners one last time, drop
 * the id from pendingEntries, transferInfos and transfers, and call processNext so the service
 * starts the next transfer. onResolved also stores the returned URI and sends the media message to
 * its recipient.
 */
package mobi.melteren.ott.core.logic.message;

import android.net.Uri;

import java.io.File;

import mobi.melteren.ott.core.sync.ContactSynchronizer;
import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.ott.core.logic.download.DownloadListener;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentRecord;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.conversation.MessageRecord;
import mobi.melteren.util.FileUtils;

class TransmitterListener implements DownloadListener {
    /**
     * This is the service whose shared maps, listener list and processNext every callback reads
     * and writes directly, with no locking here.
     */
    final TransmitterService service;

    TransmitterListener(TransmitterService service) {
        this.service = service;
    }

    @Override
    public void onStart(long messageId) {
        // The long id is cast to int for every map key; the cast keeps the low 32 bits, so
        // 4294967297 becomes key 1.
        MessageRecord record = service.pendingEntries.get((int) messageId);
        if (record != null) {
            // On start, the message row is set to 5 and the content row to status 2 with progress
            // 0.
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 5);
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 2);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 0);
            // The row is reread after the writes above so that the cached copy carries status 2
            // and progress 0.
            ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            // transferInfos is keyed by record.getId(), while pendingEntries is keyed by the
            // callback id. The cached record is what onProgress hands to listeners.
            service.transferInfos.put((int) record.getId(), cr);
            for (MessageProgressListener l : service.listeners) {
                l.onProgress(record.getId(), 0, cr);
            }
        }
    }

    @Override
    public void onProgress(long messageId, int progress) {
        MessageRecord record = service.pendingEntries.get((int) messageId);
        if (record != null) {
            // Only the progress column is written. The row is not reread, so listeners get the
            // record cached by onStart, whose progress field stays 0 while the progress argument
            // carries the new value. If nothing was cached for this id, they get null.
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), progress);
            ContentRecord cr = service.transferInfos.get((int) record.getId());
            for (MessageProgressListener l : service.listeners) {
                l.onProgress(record.getId(), progress, cr);
            }
        }
    }

    @Override
    public void onError(long messageId, Exception e) {
        // The exception is logged even when the id is no longer pending.
        e.printStackTrace();

        MessageRecord record = service.pendingEntries.get((int) messageId);
        if (record != null) {
            // On failure, the message goes back to 1 and the content row gets status 4 with
            // progress 0.
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 1);
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 4);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 0);
            ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            // The record is cached only so the listener loop sees the same object, and it is
            // removed right after.
            service.transferInfos.put((int) record.getId(), cr);
            for (MessageProgressListener l : service.listeners) {
                l.onProgress(record.getId(), 0, cr);
            }
            // Teardown drops the cache, the pending entry and the transfer before processNext, so
            // the next transfer starts only after this id is gone from all three maps.
            service.transferInfos.remove((int) record.getId());
            service.pendingEntries.remove((int) messageId);
            service.transfers.remove((int) record.getId());
            service.processNext();
        }
    }

    @Override
    public void onResolved(String uri, long messageId) {
        MessageRecord record = service.pendingEntries.get((int) messageId);
        if (record != null) {
            // The upload finished with a remote URI: content status becomes 3 with progress 100,
            // and message status becomes 2, before the media message itself is sent below.
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 3);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 100);
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 2);
            ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            // For kinds 4 and 2, the file is located by its name and the path of the content URI.
            // A found path is stored as a file URI; a null result leaves the local path unchanged.
            if (record.getKind() == 4 || record.getKind() == 2) {
                String localPath = FileLocator.getInstance(service.getApplicationContext()).resolvePath(cr.getFileName(), Uri.parse(cr.getUri()).getPath());
                if (localPath != null) {
                    ContentTable.setLocalPath(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), Uri.fromFile(new File(localPath)));
                }
            }
            // The duration stays -1 for anything FileUtils does not judge to be audio. For audio,
            // the probed length is used, and this local value, not the stored row, is later passed
            // to sendAudioMessage.
            int duration = -1;
            if (FileUtils.isAudioFile(Uri.parse(cr.getUri()).getPath())) {
                duration = ContactSynchronizer.getMediaDuration(service.getApplicationContext(), Uri.parse(cr.getUri()).getPath());
            }

            ContentTable.setDuration(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), duration);
            // The transmitter's returned uri is saved as the download URI. The row is then reread
            // so that listeners see the new duration, local path and download URI.
            ContentTable.setDownloadUri(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), uri);
            cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            service.transferInfos.put((int) record.getId(), cr);
            for (MessageProgressListener l : service.listeners) {
                l.onProgress(record.getId(), 100, cr);
            }
            // Bookkeeping and processNext run before sending, so a failing send below does not
            // hold up the queue. record and cr stay usable because they are local.
            service.transferInfos.remove((int) record.getId());
            service.pendingEntries.remove((int) messageId);
            service.transfers.remove((int) record.getId());
            service.processNext();
            try {
                // Kind chooses the send call as in MessageSendTask. Kind 1 and any other kind have
                // no case here, so nothing is sent for them.
                switch (record.getKind()) {
                    case 2:
                        MessageManager.getInstance(service.getApplicationContext()).sendVideoMessage(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), "", record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), record.getTime(), record.getPacketId());
                        break;
                    case 3:
                        MessageManager.getInstance(service.getApplicationContext()).sendAudioMessage(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), duration, record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), record.getTime(), record.getPacketId());
                        break;
                    case 4:
                        MessageManager.getInstance(service.getApplicationContext()).sendImageMessage(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), "", record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), record.getTime(), record.getPacketId());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 5);
            }
        }
    }


    @Override
    public void onComplete(long messageId) {
        MessageRecord record = service.pendingEntries.get((int) messageId);
        if (record != null) {
            // This follows onResolved up to the listener loop, but the message status becomes 4,
            // no download URI is written and no message is sent.
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 3);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 100);
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 4);
            ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            if (record.getKind() == 4 || record.getKind() == 2) {
                String localPath = FileLocator.getInstance(service.getApplicationContext()).resolvePath(cr.getFileName(), Uri.parse(cr.getUri()).getPath());
                if (localPath != null) {
                    ContentTable.setLocalPath(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), Uri.fromFile(new File(localPath)));
                }
            }
            int duration = -1;
            if (FileUtils.isAudioFile(Uri.parse(cr.getUri()).getPath())) {
                duration = ContactSynchronizer.getMediaDuration(service.getApplicationContext(), Uri.parse(cr.getUri()).getPath());
            }
            // The duration is written for every kind, so non-audio files get -1.
            ContentTable.setDuration(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), duration);
            cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            service.transferInfos.put((int) record.getId(), cr);
            for (MessageProgressListener l : service.listeners) {
                l.onProgress(record.getId(), 100, cr);
            }
            service.transferInfos.remove((int) record.getId());
            service.pendingEntries.remove((int) messageId);
            service.transfers.remove((int) record.getId());
            service.processNext();
        }
    }

    @Override
    public void onCancel(long messageId) {
        MessageRecord record = service.pendingEntries.get((int) messageId);
        if (record != null) {
            // Cancel resets like onError, with message status 1 and progress 0, but the content
            // status is 5 instead of 4, so the two outcomes differ in the content table.
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 1);
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 5);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 0);
            ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            service.transferInfos.put((int) record.getId(), cr);
            for (MessageProgressListener l : service.listeners) {
                l.onProgress(record.getId(), 0, cr);
            }
            // This is the same teardown as onError, so processNext also runs after a cancel.
            service.transferInfos.remove((int) record.getId());
            service.pendingEntries.remove((int) messageId);
            service.transfers.remove((int) record.getId());
            service.processNext();
        }
    }
}
