package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.core.storage.error.StorageException;

/**
 * Runs one file download. Storage errors are only printed, so the caller is never told.
 */
class DownloadRunnable implements Runnable {
    private final long fileId;
    final VoiceMessageController owner;

    DownloadRunnable(VoiceMessageController voiceMessageController, long id) {
        this.owner = voiceMessageController;

        this.fileId = id;
    }

    public void run() {
        try {
            MessageManager.getInstance(owner.activity).downloadFile(fileId);
        } catch (StorageException e) {
            e.printStackTrace();
        }
    }
}
