package com.melteren.syna.logic.message;

import android.net.Uri;

import java.io.File;

import mobi.melteren.ott.core.sync.ContactSynchronizer;
import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.ott.core.logic.download.DownloadListener;
import mobi.melteren.ott.core.logic.message.MessageManager;
import mobi.melteren.ott.core.logic.message.MessageProgressListener;
import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.content.ContentRecord;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.conversation.MessageRecord;
import mobi.melteren.util.FileUtils;

/**
 * Maps the transfers' events onto the message and content rows, hands them to the service's
 * listeners and moves the queue on, as the current transfer service's callback does.
 */
class TransmitterListener implements DownloadListener {
    final TransmitterService service;

    TransmitterListener(TransmitterService service) {
        this.service = service;
    }

    private Uri content(MessageRecord record) {
        return Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId());
    }

    private Uri message(MessageRecord record) {
        return Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId());
    }

    /** Caches the record's content row and hands it to the listeners with the progress. */
    private ContentRecord publish(MessageRecord record, int progress) {
        ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), content(record));
        service.recordsById.put((int) record.getId(), cr);
        for (MessageProgressListener l : service.listeners) {
            l.onProgress(record.getId(), progress, cr);
        }
        return cr;
    }

    /** Drops the transfer and starts the next one in the queue. */
    private void finish(MessageRecord record, long messageId) {
        service.recordsById.remove((int) record.getId());
        service.recordsByTime.remove((int) messageId);
        service.activeTransfers.remove((int) record.getId());
        service.startNextTransfer();
    }

    /** A transfer that ended without its file: message status 1, the content's status, progress 0. */
    private void fail(long messageId, int contentStatus) {
        MessageRecord record = service.recordsByTime.get((int) messageId);
        if (record != null) {
            ConversationTable.updateStatus(service.getApplicationContext(), message(record), 1);
            ContentTable.setStatus(service.getApplicationContext(), content(record), contentStatus);
            ContentTable.setProgress(service.getApplicationContext(), content(record), 0);
            publish(record, 0);
            finish(record, messageId);
        }
    }

    /** A transfer that got its file: status 3, progress 100, the message's status, local path and duration. */
    private int store(MessageRecord record, int messageStatus) {
        ContentTable.setStatus(service.getApplicationContext(), content(record), 3);
        ContentTable.setProgress(service.getApplicationContext(), content(record), 100);
        ConversationTable.updateStatus(service.getApplicationContext(), message(record), messageStatus);
        ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), content(record));
        if (record.getKind() == 4 || record.getKind() == 2) {
            String localPath = FileLocator.getInstance(service.getApplicationContext()).resolvePath(cr.getFileName(), Uri.parse(cr.getUri()).getPath());
            if (localPath != null) {
                ContentTable.setLocalPath(service.getApplicationContext(), content(record), Uri.fromFile(new File(localPath)));
            }
        }
        int duration = -1;
        if (FileUtils.isAudioFile(Uri.parse(cr.getUri()).getPath())) {
            duration = ContactSynchronizer.getMediaDuration(service.getApplicationContext(), Uri.parse(cr.getUri()).getPath());
        }
        ContentTable.setDuration(service.getApplicationContext(), content(record), duration);
        return duration;
    }

    @Override
    public void onStart(long messageId) {
        MessageRecord record = service.recordsByTime.get((int) messageId);
        if (record != null) {
            ConversationTable.updateStatus(service.getApplicationContext(), message(record), 5);
            ContentTable.setStatus(service.getApplicationContext(), content(record), 2);
            ContentTable.setProgress(service.getApplicationContext(), content(record), 0);
            publish(record, 0);
        }
    }

    @Override
    public void onProgress(long messageId, int progress) {
        MessageRecord record = service.recordsByTime.get((int) messageId);
        if (record != null) {
            ContentTable.setProgress(service.getApplicationContext(), content(record), progress);
            ContentRecord cr = service.recordsById.get((int) record.getId());
            for (MessageProgressListener l : service.listeners) {
                l.onProgress(record.getId(), progress, cr);
            }
        }
    }

    @Override
    public void onError(long messageId, Exception e) {
        e.printStackTrace();
        fail(messageId, 4);
    }

    @Override
    public void onResolved(String uri, long messageId) {
        MessageRecord record = service.recordsByTime.get((int) messageId);
        if (record != null) {
            int duration = store(record, 2);
            ContentTable.setDownloadUri(service.getApplicationContext(), content(record), uri);
            ContentRecord cr = publish(record, 100);
            finish(record, messageId);
            try {
                switch (record.getKind()) {
                    case 2:
                        MessageManager.getInstance(service.getApplicationContext()).sendVideoMessage(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), "", record.isGroup(), message(record), record.getTime(), record.getPacketId());
                        break;
                    case 3:
                        MessageManager.getInstance(service.getApplicationContext()).sendAudioMessage(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), duration, record.isGroup(), message(record), record.getTime(), record.getPacketId());
                        break;
                    case 4:
                        MessageManager.getInstance(service.getApplicationContext()).sendImageMessage(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), "", record.isGroup(), message(record), record.getTime(), record.getPacketId());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ConversationTable.updateStatus(service.getApplicationContext(), message(record), 5);
            }
        }
    }

    @Override
    public void onComplete(long messageId) {
        MessageRecord record = service.recordsByTime.get((int) messageId);
        if (record != null) {
            store(record, 4);
            publish(record, 100);
            finish(record, messageId);
        }
    }

    @Override
    public void onCancel(long messageId) {
        fail(messageId, 5);
    }
}
