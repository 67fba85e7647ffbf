package com.melteren.syna.view.conversation.conversationpage.activities;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Detects the soft keyboard from how far the view is shorter than its root.
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainConversationActivity activity;
    private final int screenWidth;
    private final View view;

    KeyboardLayoutListener(final MainConversationActivity activity, final View view, final int screenWidth) {
        this.activity = activity;
        this.view = view;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onGlobalLayout() {
        // Height covered over the view, e.g. by the soft keyboard
        final int currentHeight = view.getRootView().getHeight() - view.getHeight();
        // Acts only when the covered height changes, so repeated layouts do nothing.
        if (activity.keyboardHeight != currentHeight) {
            activity.keyboardHeight = currentHeight;
            // More than a third of screenWidth counts as keyboard open, e.g. over 600 when
            // screenWidth is 1800.
            if (currentHeight > screenWidth / 3) {
                activity.onKeyboardShown();
            } else {
                activity.onKeyboardHidden();
            }
        }
    }
}
