/*
 * Loads the conversation: posts SubtitleRefreshTask to the UI thread to set the title, then
 * refreshes the message cache through MessageCacheUpdater on the calling thread.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import com.melteren.syna.data.cache.MessageCacheUpdater;

class ConversationLoadTask implements Runnable {
    final MainConversationActivity activity;

    ConversationLoadTask(MainConversationActivity mainConversationActivity) {
        this.activity = mainConversationActivity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new SubtitleRefreshTask(this));
        MessageCacheUpdater.update(this.activity);
    }
}
