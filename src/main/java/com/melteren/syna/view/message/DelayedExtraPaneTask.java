package com.melteren.syna.view.message;

/**
 * Opens the extra pane once the keyboard has gone.
 */
class DelayedExtraPaneTask implements Runnable {
    final ConversationActivity activity;

    DelayedExtraPaneTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onExtraClick(null);
        activity.hideEmoticonPane();
        activity.textBoxFragment.hideEmojiPanel();
    }
}
