package com.melteren.syna.view.message;

/**
 * Opens the extra pane once the keyboard has gone.
 */
class DelayedMultiExtraPaneTask implements Runnable {
    final MultiMessageActivity activity;

    DelayedMultiExtraPaneTask(MultiMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onExtraClick(null);
        activity.hideEmoticonPane();
        activity.textBoxFragment.requestInputFocus();
    }
}
