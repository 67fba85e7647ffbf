package mobi.melteren.ott.core.logic.message;

/**
 * The presence string is stored in the userId field and sent to each recipient in the owner's
 * list.
 */
class SendStatusRunnable implements Runnable {
    private final String userId;
    final VoiceMessageController owner;

    SendStatusRunnable(VoiceMessageController voiceMessageController, String presence) {
        this.owner = voiceMessageController;
        this.userId = presence;
    }

    public void run() {
        for (int i = 0; i < owner.userIds.length; i++) {
            String id = owner.userIds[i];
            // Whether the owner is active is read again for every recipient, so a change partway
            // through the loop changes how later recipients get the message.
            if (owner.active)
                MessageManager.getInstance(owner.activity).sendTextMessage(userId, id);
            else
                MessageManager.getInstance(owner.activity).sendFileAsChat(userId, id);
        }
    }
}
