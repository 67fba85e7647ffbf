/*
 * Passes the conversation activity to MessageCacheUpdater.update, so the message reload can be
 * scheduled anywhere a Runnable is accepted.
 */
package com.melteren.syna.view.message;

import com.melteren.syna.data.cache.MessageCacheUpdater;

/**
 * Has the conversation's messages loaded again.
 */
class SyncTask implements Runnable {
    final ConversationActivity activity;

    SyncTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageCacheUpdater.update(activity);
    }
}
