/*
 * A Runnable that sends a chat-state packet for the activity's party through MessageManager,
 * together with whether the chat is a group.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.core.logic.message.MessageManager;

/**
 * Sends a chat-state packet to the party.
 */
class SendChatStateTask implements Runnable {
    final MainConversationActivity activity;
    private final ChatService.ChatPacket packet;

    SendChatStateTask(final MainConversationActivity activity, final ChatService.ChatPacket packet) {
        this.activity = activity;
        this.packet = packet;
    }

    /**
     * The two branches make the same call and differ only in the last argument, which always
     * equals isGroupChat.
     */
    @Override
    public void run() {
        if (activity.isGroupChat) {
            // The boolean only carries the group flag.
            MessageManager.getInstance(activity.activity).sendChatState(activity.party, packet, true);
        } else{
            MessageManager.getInstance(activity.activity).sendChatState(activity.party, packet, false);
        }
    }
}
