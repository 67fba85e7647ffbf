package mobi.melteren.ott.core.logic.message;

/**
 * Sends one file on a background thread. The name field holds the sender id passed in by the
 * controller.
 */
class UploadRunnable implements Runnable {
    private final String userId;
    final VoiceMessageController owner;
    private final String path;
    private final String name;

    UploadRunnable(VoiceMessageController voiceMessageController, String userId, String path, String name) {
        this.owner = voiceMessageController;

        this.userId = userId;
        this.path = path;
        this.name = name;
    }

    public void run() {
        MessageManager.getInstance(owner.activity).sendFile(userId, path, name, owner.active);
    }
}
