/*
 * Runnable that sends the given chat packet to the conversation's party through MessageManager, on
 * whatever thread runs it.
 */
package com.melteren.syna.view.message;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.core.logic.message.MessageManager;

/**
 * Sends the typing state to the party, a group's room or one person.
 */
class SendChatEventTask implements Runnable {
    final ConversationActivity activity;
    private final ChatService.ChatPacket event;

    SendChatEventTask(ConversationActivity activity, ChatService.ChatPacket event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // The last argument is true only for the new-group and old-group start modes; any other
        // start mode sends to a single person.
        MessageManager.getInstance(activity).sendChatState(activity.partyId, event,
                activity.startMode == ConversationActivity.START_MODE_NEW_GROUP
                        || activity.startMode == ConversationActivity.START_MODE_OLD_GROUP);
    }
}
