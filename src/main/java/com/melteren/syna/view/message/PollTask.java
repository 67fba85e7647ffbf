/*
 * Runnable that looks up the conversation party's contact row and, when one exists, writes the
 * party's presence from ChatRoomManager into that row's status.
 */
package com.melteren.syna.view.message;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.contact.ContactTable;

/**
 * Copies the party's presence on the chat server into its contact row.
 */
class PollTask implements Runnable {
    final ConversationActivity activity;

    PollTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long contactId = ContactTable.getContactId(activity.getApplicationContext(), activity.partyId);
        // -1 means the party has no contact row, so presence is neither fetched nor stored.
        if (contactId != -1) {
            ContactTable.setStatus(activity.getApplicationContext(), contactId,
                    ChatRoomManager.getInstance(activity.getApplicationContext()).getPresence(activity.partyId));
        }
    }
}
