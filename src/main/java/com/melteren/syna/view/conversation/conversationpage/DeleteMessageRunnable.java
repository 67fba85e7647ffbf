package com.melteren.syna.view.conversation.conversationpage;

import com.melteren.syna.data.cache.MessageCacheUpdater;

import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

/**
 * Deletes the pending message set, then refreshes the message cache.
 */
class DeleteMessageRunnable implements Runnable {

    final ConversationContainer.MessageAdapter item;


    DeleteMessageRunnable(ConversationContainer.MessageAdapter item) {
        this.item = item;
    }

    public void run() {
        // A null set means nothing is pending, so the cache is left alone.
        if (item.container.messagesToDelete != null) {
            ConversationTable.deleteMessages(item.container.getActivity(), item.container.messagesToDelete);
            MessageCacheUpdater.update(this.item.container.getActivity());
        }
    }
}
