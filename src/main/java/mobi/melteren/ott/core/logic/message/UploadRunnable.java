package mobi.melteren.ott.core.logic.message;

/**
 * Sends one file on a background thread. The to field holds the first id of the controller's
 * list.
 */
class UploadRunnable implements Runnable {
    private final String body;
    final VoiceMessageController owner;
    private final String path;
    private final String to;

    UploadRunnable(VoiceMessageController voiceMessageController, String body, String path, String to) {
        this.owner = voiceMessageController;

        this.body = body;
        this.path = path;
        this.to = to;
    }

    public void run() {
        MessageManager.getInstance(owner.activity).sendFile(body, path, to, owner.group);
    }
}
