package mobi.melteren.ott.core.logic.message;

/**
 * Despite the name, this calls uploadLater with the file id on a background thread.
 */
class CancelDownloadRunnable implements Runnable {
    private final long fileId;
    final VoiceMessageController owner;

    CancelDownloadRunnable(VoiceMessageController voiceMessageController, long id) {
        this.owner = voiceMessageController;

        this.fileId = id;
    }

    public void run() {
        MessageManager.getInstance(owner.activity).uploadLater(fileId);
    }
}
