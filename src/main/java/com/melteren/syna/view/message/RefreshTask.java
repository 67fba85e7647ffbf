package com.melteren.syna.view.message;

import android.view.View;

/**
 * With the keyboard up, closes the panes.
 */
class RefreshTask implements Runnable {
    final ConversationActivity activity;

    RefreshTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.keyboardVisible) {
            activity.conversationFragment.setActive(false);
        }
        activity.keyboardVisible = true;
        activity.emoticonPaneLayout.setVisibility(View.GONE);
        activity.extraPaneLayout.setVisibility(View.GONE);
        activity.pushToTalkLayout.setVisibility(View.GONE);
        activity.textBoxFragment.hideEmojiPanel();
        activity.textBoxFragment.hideAttachPanel();
    }
}
