package com.melteren.syna.view.message;

/**
 * Opens the extra pane once the keyboard has gone.
 */
class DelayedCloseTask implements Runnable {
    final ConversationActivity activity;

    DelayedCloseTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onExtraCloseClick(null);
        activity.hideEmoticonPane();
        activity.textBoxFragment.hideEmojiPanel();
    }
}
