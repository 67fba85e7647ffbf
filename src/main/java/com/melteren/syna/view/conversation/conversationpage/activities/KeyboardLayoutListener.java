package com.melteren.syna.view.conversation.conversationpage.activities;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Detects the soft keyboard from how far the view is shorter than its root.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainConversationActivity activity;
    private final int maxHeight;
    private final View view;

    KeyboardLayoutListener(final MainConversationActivity activity, final View view, final int maxHeight) {
        this.activity = activity;
        this.view = view;
        this.maxHeight = maxHeight;
    }

    @Override
    public void onGlobalLayout() {
        // Height covered over the view, e.g. by the soft keyboard
        final int currentHeight = view.getRootView().getHeight() - view.getHeight();
        // Acts only when the covered height changes, so repeated layouts do nothing.
        if (activity.pendingCount != currentHeight) {
            activity.pendingCount = currentHeight;
            // More than a third of maxHeight counts as keyboard open, e.g. over 600 when maxHeight
            // is 1800.
            if (currentHeight > maxHeight / 3) {
                activity.runDeferred();
            } else {
                activity.clearStickersFlag();
            }
        }
    }
}
