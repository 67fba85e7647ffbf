package com.melteren.syna.view.conversation.conversationpage.activities;

import android.view.View;

/**
 * Mirror of the layout reset: toggles the emoticon pane with a null view and hides the extra pane.
 */
class ClearStateTask implements Runnable {
    final MainConversationActivity activity;

    ClearStateTask(final MainConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onEmoticonClick((View) null);
        activity.hideExtraPane();
        activity.textBoxFragment.hideEmojiPanel();
    }
}
