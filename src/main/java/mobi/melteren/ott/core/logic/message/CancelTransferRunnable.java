/*
 * Each run looks up the MessageManager for the owner's activity and asks it to cancel the transfer
 * whose id was stored at construction.
 */
package mobi.melteren.ott.core.logic.message;

/**
 * Cancels the file's transfer on a background thread.
 */
class CancelTransferRunnable implements Runnable {
    private final long fileId;
    final VoiceMessageController owner;

    CancelTransferRunnable(VoiceMessageController voiceMessageController, long id) {
        this.owner = voiceMessageController;

        this.fileId = id;
    }

    public void run() {
        MessageManager.getInstance(owner.activity).cancelTransfer(fileId);
    }
}
