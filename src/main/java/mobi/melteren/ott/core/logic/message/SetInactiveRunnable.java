/*
 * Sends an INACTIVE chat state through MessageManager for the controller's first user id and group
 * flag, on a thread started when the chat is left.
 */
package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.asmackengine.chat.ChatService;

class SetInactiveRunnable implements Runnable {
    final VoiceMessageController owner;

    SetInactiveRunnable(VoiceMessageController voiceMessageController) {
        this.owner = voiceMessageController;
    }

    public void run() {
        MessageManager.getInstance(owner.activity).sendChatState(owner.userIds[0], ChatService.ChatPacket.INACTIVE, owner.group);
    }
}
