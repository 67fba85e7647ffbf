package com.melteren.syna.view.message;

/**
 * Opens the sticker pane once the keyboard has gone.
 */
class DelayedMultiStickerTask implements Runnable {
    final MultiMessageActivity activity;

    DelayedMultiStickerTask(MultiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onSticker(null);
        activity.hideExtraPane();
        activity.textBoxFragment.hideKeyboard();
    }
}
