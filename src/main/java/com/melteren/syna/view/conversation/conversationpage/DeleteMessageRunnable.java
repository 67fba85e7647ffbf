/*
 * Deletes the messages the container has queued in messagesToDelete from the conversation table,
 * then refreshes the message cache through the activity.
 */
package com.melteren.syna.view.conversation.conversationpage;

import com.melteren.syna.data.cache.MessageCacheUpdater;

import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

class DeleteMessageRunnable implements Runnable {

    final ConversationContainer.MessageAdapter adapter;


    DeleteMessageRunnable(ConversationContainer.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public void run() {
        // Nothing happens when no deletion list is set, and the cache update runs only after a
        // delete.
        if (adapter.container.messagesToDelete != null) {
            ConversationTable.deleteMessages(adapter.container.getActivity(), adapter.container.messagesToDelete);
            MessageCacheUpdater.update(this.adapter.container.getActivity());
        }
    }
}
