/*
 * Puts the screen into keyboard mode by hiding the emoticon, extra and push-to-talk layouts and
 * both text box panels.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.view.View;

/**
 * Hides all bottom panes once the keyboard is up.
 */
class HideControlsTask implements Runnable {
    final MainConversationActivity activity;

    HideControlsTask(final MainConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The conversations fragment is deactivated only on the change from hidden to visible;
        // further runs while the flag is already true leave it alone.
        if (!activity.keyboardVisible) {
            activity.conversationsFragment.setActive(false);
        }
        activity.keyboardVisible = true;

        activity.emoticonLayout.setVisibility(View.GONE);
        activity.extraLayout.setVisibility(View.GONE);
        activity.pushToTalkLayout.setVisibility(View.GONE);

        activity.textBoxFragment.hideEmojiPanel();
        activity.textBoxFragment.hideAttachPanel();
    }
}
