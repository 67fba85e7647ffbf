package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.core.storage.error.StorageException;

/**
 * Runs one file transfer. Storage errors are only printed, so the caller is never told.
 */
class TransferRunnable implements Runnable {
    private final long fileId;
    final VoiceMessageController owner;

    TransferRunnable(VoiceMessageController voiceMessageController, long id) {
        this.owner = voiceMessageController;

        this.fileId = id;
    }

    public void run() {
        try {
            MessageManager.getInstance(owner.activity).startTransfer(fileId);
        } catch (StorageException e) {
            e.printStackTrace();
        }
    }
}
