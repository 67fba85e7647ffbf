package com.melteren.syna.view.conversation.conversationpage.activities;

import android.view.View;

/**
 * Mirror of DelayedExtraPaneTask: opens the emoticon pane with a null view and hides the extra
 * pane.
 */
class DelayedEmoticonPaneTask implements Runnable {
    final MainConversationActivity activity;

    DelayedEmoticonPaneTask(final MainConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onEmoticonClick((View) null);
        activity.hideExtraPane();
        activity.textBoxFragment.hideEmojiPanel();
    }
}
