package com.melteren.syna.view.message;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the keyboard coming up (the root taller than the view by a third of the screen width)
 * and going.
 */
class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ConversationActivity activity;
    private final View view;
    private final int screenWidth;

    LayoutChangeListener(ConversationActivity activity, View view, int screenWidth) {
        this.activity = activity;
        this.view = view;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onGlobalLayout() {
        int height = view.getRootView().getHeight() - view.getHeight();
        if (activity.keyboardHeight != height) {
            activity.keyboardHeight = height;
            if (height > screenWidth / 3) {
                activity.onKeyboardShown();
            } else {
                activity.onKeyboardHidden();
            }
        }
    }
}
