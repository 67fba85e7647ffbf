package com.melteren.syna.view.conversation.conversationpage.activities;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.core.logic.message.MessageManager;

/**
 * Sends a chat-state packet to the party.
 */
class SendMessageTask implements Runnable {
    final MainConversationActivity activity;
    private final ChatService.ChatPacket message;

    SendMessageTask(final MainConversationActivity activity, final ChatService.ChatPacket message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        if (activity.isGroupChat) {
            // The boolean only carries the group flag.
            MessageManager.getInstance(activity.activity).sendChatState(activity.party, message, true);
        } else{
            MessageManager.getInstance(activity.activity).sendChatState(activity.party, message, false);
        }
    }
}
