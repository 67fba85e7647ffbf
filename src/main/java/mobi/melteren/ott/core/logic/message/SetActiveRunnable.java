/*
 * Sends an ACTIVE chat state through MessageManager for the controller's first user id and group
 * flag, on a thread the controller starts.
 */
package mobi.melteren.ott.core.logic.message;

import mobi.melteren.ott.asmackengine.chat.ChatService;

class SetActiveRunnable implements Runnable {
    final VoiceMessageController owner;

    SetActiveRunnable(VoiceMessageController voiceMessageController) {
        this.owner = voiceMessageController;
    }

    public void run() {
        MessageManager.getInstance(owner.activity).sendChatState(owner.userIds[0], ChatService.ChatPacket.ACTIVE, owner.group);
    }
}
