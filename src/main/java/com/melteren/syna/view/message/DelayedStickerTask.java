package com.melteren.syna.view.message;

/**
 * Opens the sticker pane once the keyboard has gone.
 */
class DelayedStickerTask implements Runnable {
    final ConversationActivity activity;

    DelayedStickerTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSticker(null);
        activity.hideExtraPane();
        activity.textBoxFragment.hideAttachPanel();
    }
}
