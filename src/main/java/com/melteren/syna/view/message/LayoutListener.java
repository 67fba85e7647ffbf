package com.melteren.syna.view.message;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells the keyboard coming up (the root taller than the view by a third of the screen width)
 * and going.
 */
class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MultiMessageActivity activity;
    private final View view;
    private final int maxHeight;

    LayoutListener(MultiMessageActivity activity, View view, int maxHeight) {
        this.activity = activity;
        this.view = view;
        this.maxHeight = maxHeight;
    }

    @Override
    public void onGlobalLayout() {
        int height = view.getRootView().getHeight() - view.getHeight();
        if (activity.defaultIndex != height) {
            activity.defaultIndex = height;
            if (height > maxHeight / 3) {
                activity.postUiUpdate();
            } else {
                activity.clearPending();
            }
        }
    }
}
