/*
 * Runnable that records the keyboard as visible on the activity, then hides its emoticon, extra
 * and push-to-talk layouts and the text box fragment's emoji and attach panels.
 */
package com.melteren.syna.view.message;

import android.view.View;

/**
 * With the keyboard up, closes the panes.
 */
class MultiHidePanesTask implements Runnable {
    final MultiMessageActivity activity;

    MultiHidePanesTask(MultiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.keyboardVisible = true;
        activity.emoticonLayout.setVisibility(View.GONE);
        activity.extraLayout.setVisibility(View.GONE);
        activity.pushToTalkLayout.setVisibility(View.GONE);
        activity.textBoxFragment.hideEmojiPanel();
        activity.textBoxFragment.hideAttachPanel();
    }
}
