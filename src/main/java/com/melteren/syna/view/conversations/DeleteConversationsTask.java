/*
 * Runs off the main thread and deletes every conversation in the map, first leaving the chat room
 * when its value marks it as a group, then refreshes the message cache once.
 */
package com.melteren.syna.view.conversations;

import com.melteren.syna.data.cache.MessageCacheUpdater;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

import java.util.HashMap;
import java.util.Map;

class DeleteConversationsTask implements Runnable
{
    final DeleteConfirmListener owner;
    private final HashMap<String, Boolean> items;

    DeleteConversationsTask(final DeleteConfirmListener owner, final HashMap<String, Boolean> items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void run() {
        for (final Map.Entry<String, Boolean> entry : this.items.entrySet()) {
            // Failures are caught per entry, so a failed leave or delete is logged and the
            // remaining conversations are still processed.
            try {
                // Group conversations are left before they are deleted
                if (entry.getValue()) {
                    ChatRoomManager.getInstance(this.owner.owner.owner.getActivity()).leaveRoom(entry.getKey());
                }
                ConversationTable.deleteConversation(this.owner.owner.owner.getActivity(), entry.getKey());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Runs once after the loop, even if some entries failed.
        MessageCacheUpdater.update(this.owner.owner.owner.getActivity());
    }
}
