package com.melteren.syna.logic.message;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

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

    @Override
    public void onStart(long messageId) {
        MessageRecord record = (MessageRecord) service.recordsByTime.get((int) messageId);
        if (record != null) {
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 5);
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 2);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 0);
            ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            service.recordsById.put((int) record.getId(), cr);
            for (MessageProgressListener l : (ArrayList<MessageProgressListener>) service.listeners) {
                l.onProgress(record.getId(), 0, cr);
            }
        }
    }

    @Override
    public void onProgress(long messageId, int progress) {
        MessageRecord record = (MessageRecord) service.recordsByTime.get((int) messageId);
        if (record != null) {
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), progress);
            ContentRecord cr = (ContentRecord) service.recordsById.get((int) record.getId());
            for (MessageProgressListener l : (ArrayList<MessageProgressListener>) service.listeners) {
                l.onProgress(record.getId(), progress, cr);
            }
        }
    }

    @Override
    public void onError(long messageId, Exception e) {
        e.printStackTrace();

        MessageRecord record = (MessageRecord) service.recordsByTime.get((int) messageId);
        if (record != null) {
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 1);
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 4);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 0);
            ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            service.recordsById.put((int) record.getId(), cr);
            for (MessageProgressListener l : (ArrayList<MessageProgressListener>) service.listeners) {
                l.onProgress(record.getId(), 0, cr);
            }
            service.recordsById.remove((int) record.getId());
            service.recordsByTime.remove((int) messageId);
            service.activeTransfers.remove((int) record.getId());
            service.startNextTransfer();
        }
    }

    @Override
    public void onResolved(String uri, long messageId) {
        MessageRecord record = (MessageRecord) service.recordsByTime.get((int) messageId);
        if (record != null) {
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 3);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 100);
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 2);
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

            ContentTable.setDuration(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), duration);
            ContentTable.setDownloadUri(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), uri);
            cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            service.recordsById.put((int) record.getId(), cr);
            for (MessageProgressListener l : (ArrayList<MessageProgressListener>) service.listeners) {
                l.onProgress(record.getId(), 100, cr);
            }
            service.recordsById.remove((int) record.getId());
            service.recordsByTime.remove((int) messageId);
            service.activeTransfers.remove((int) record.getId());
            service.startNextTransfer();
            try {
                switch (record.getKind()) {
                    case 2:
                        MessageManager.getInstance(service.getApplicationContext()).sendRecordedMessageWithText(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), "", record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), record.getTime(), record.getPacketId());
                        break;
                    case 3:
                        MessageManager.getInstance(service.getApplicationContext()).sendRecordedMessage(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), duration, record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), record.getTime(), record.getPacketId());
                        break;
                    case 4:
                        MessageManager.getInstance(service.getApplicationContext()).sendStoredFile(new String(record.getBody()), record.getTo(), cr.getFileName(), cr.getFileSize(), cr.getFileUrl(), "", record.isGroup(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), record.getTime(), record.getPacketId());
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
        MessageRecord record = (MessageRecord) service.recordsByTime.get((int) messageId);
        if (record != null) {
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
            ContentTable.setDuration(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), duration);
            cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            service.recordsById.put((int) record.getId(), cr);
            for (MessageProgressListener l : (ArrayList<MessageProgressListener>) service.listeners) {
                l.onProgress(record.getId(), 100, cr);
            }
            service.recordsById.remove((int) record.getId());
            service.recordsByTime.remove((int) messageId);
            service.activeTransfers.remove((int) record.getId());
            service.startNextTransfer();
        }
    }

    @Override
    public void onCancel(long messageId) {
        MessageRecord record = (MessageRecord) service.recordsByTime.get((int) messageId);
        if (record != null) {
            ConversationTable.updateStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getMessageUri(service.getApplicationContext()) + "/" + record.getId()), 1);
            ContentTable.setStatus(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 5);
            ContentTable.setProgress(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()), 0);
            ContentRecord cr = ContentTable.getContent(service.getApplicationContext(), Uri.parse(DatabaseContentProvider.getContentUri(service.getApplicationContext()) + "/" + record.getContentId()));
            service.recordsById.put((int) record.getId(), cr);
            for (MessageProgressListener l : (ArrayList<MessageProgressListener>) service.listeners) {
                l.onProgress(record.getId(), 0, cr);
            }
            service.recordsById.remove((int) record.getId());
            service.recordsByTime.remove((int) messageId);
            service.activeTransfers.remove((int) record.getId());
            service.startNextTransfer();
        }
    }
}
