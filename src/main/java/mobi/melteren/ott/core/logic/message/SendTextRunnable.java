package mobi.melteren.ott.core.logic.message;

/**
 * Sends the text to each recipient in the owner's list.
 */
class SendTextRunnable implements Runnable {
    private final String text;
    final VoiceMessageController owner;

    SendTextRunnable(VoiceMessageController voiceMessageController, String text) {
        this.owner = voiceMessageController;
        this.text = text;
    }

    public void run() {
        for (int i = 0; i < owner.userIds.length; i++) {
            String id = owner.userIds[i];
            // Whether the chat is a group is read again for every recipient, so a change partway
            // through the loop changes how later recipients get the message.
            if (owner.group)
                MessageManager.getInstance(owner.activity).sendGroupTextMessage(text, id);
            else
                MessageManager.getInstance(owner.activity).sendSimpleTextMessage(text, id);
        }
    }
}
