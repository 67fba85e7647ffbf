/*
 * Runnable whose run only passes the activity to MessageCacheUpdater.update; it holds no other
 * state.
 */
package com.melteren.syna.view.message;

import com.melteren.syna.data.cache.MessageCacheUpdater;

/**
 * Has the stored messages loaded again.
 */
class MessageSyncTask implements Runnable {
    final MultiMessageActivity activity;

    MessageSyncTask(MultiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MessageCacheUpdater.update(activity);
    }
}
