/*
 * Listens to one download started by ImageLoader and cleans up after it. On completion, error or
 * cancellation it removes the DownloadManager task keyed by the message id. On completion it also
 * records the saved file in MediaDao, unless a record already exists for that message id and the
 * profile's access key. The task field is used only to reach a Context. Start, progress and
 * resolve events are ignored.
 */
package com.melteren.syna.view.tools.image.cache;

import mobi.melteren.ott.message.Profile;
import mobi.melteren.ott.core.logic.download.DownloadListener;
import mobi.melteren.ott.core.logic.download.DownloadManager;
import mobi.melteren.ott.core.model.database.media.MediaDao;

class DownloadCallback implements DownloadListener {


    private final int messageId;
    private final Profile profile;
    private final String filePath;
    final ImageLoader.ImageLoadTask task;

    DownloadCallback(ImageLoader.ImageLoadTask task, int messageId, Profile profile, String filePath) {
        this.task = task;
        this.messageId = messageId;
        this.profile = profile;
        this.filePath = filePath;
    }

    @Override
    public void onStart(long id) {
    }

    @Override
    public void onProgress(long id, int percent) {
    }

    @Override
    public void onError(long id, Exception error) {
        DownloadManager.getInstance(task.getContext()).removeTask(messageId);
    }

    @Override
    public void onResolved(String fileUri, long taskId) {
    }

    @Override
    public void onComplete(long taskId) {
        // The access key must be decimal integer text, or parseInt throws. The record gets the
        // nickname and file name, with -1 in each of the four trailing numeric fields.
        if (!MediaDao.exists(task.getContext(), messageId, Integer.parseInt(profile.getAccessKey()))) {
            MediaDao.insert(task.getContext(), messageId, Integer.parseInt(profile.getAccessKey()),
                    profile.getNickname(), filePath, null, -1, -1, -1, -1);
        }
        DownloadManager.getInstance(task.getContext()).removeTask(messageId);
    }

    @Override
    public void onCancel(long id) {
        DownloadManager.getInstance(task.getContext()).removeTask(messageId);
    }

}
