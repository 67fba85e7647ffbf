package com.melteren.syna.view.message;

import android.view.View;

/**
 * With the keyboard up, closes the panes.
 */
class HidePanesTask implements Runnable {
    final ConversationActivity activity;

    HidePanesTask(ConversationActivity activity) {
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
