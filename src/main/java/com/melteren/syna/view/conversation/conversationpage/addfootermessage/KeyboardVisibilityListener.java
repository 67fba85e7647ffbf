/*
 * Infers whether the soft keyboard is visible from how much shorter the given view is than its
 * root view. It calls the activity only when that gap changes.
 */
package com.melteren.syna.view.conversation.conversationpage.addfootermessage;

import android.view.View;
import android.view.ViewTreeObserver;

class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AddFooterMessageActivity activity;
    private final View view;
    private final int screenWidth;

    KeyboardVisibilityListener(AddFooterMessageActivity activity, View view, int screenWidth) {
        this.activity = activity;
        this.view = view;
        this.screenWidth = screenWidth;
    }

    @Override
    public void onGlobalLayout() {
        int heightDiff = view.getRootView().getHeight() - view.getHeight();
        if (activity.keyboardHeight != heightDiff) {
            activity.keyboardHeight = heightDiff;
            // The threshold is a third of the screen width: at width 1080, a gap of 800 px reports
            // shown and a gap of 0 reports hidden.
            if (heightDiff > screenWidth / 3)
                activity.onKeyboardShown();
            else
                activity.onKeyboardHidden();
        }
    }
}
