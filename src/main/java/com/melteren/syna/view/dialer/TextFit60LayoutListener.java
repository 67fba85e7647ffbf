/*
 * Fits the dialpad input's text to its height once layout has run. On a global layout it sets the
 * text size from the measured height, refits the text and posts a runnable that removes this
 * listener 50 ms later.
 */
package com.melteren.syna.view.dialer;

import android.os.Handler;
import android.view.ViewTreeObserver;

class TextFit60LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final DialpadFragment owner;
    ViewTreeObserver.OnGlobalLayoutListener listener;
    private final float scale;

    TextFit60LayoutListener(DialpadFragment owner, float scale) {
        this.owner = owner;
        this.scale = scale;
    }

    // Sizes the input text to 60% of its measured height, then detaches this listener shortly after.
    @SuppressWarnings({"deprecation","CallToDeprecatedMethod"})
    public void onGlobalLayout() {
        // Saves itself so the removal runnable can pass this same instance to
        // removeGlobalOnLayoutListener.
        listener = this;
        //noinspection NumericCastThatLosesPrecision
        int desiredSize = (int) (this.owner.phoneInput.getMeasuredHeight() / scale * 0.6);
        // For example, a height of 120 at scale 2.0 gives (int)(120 / 2.0 * 0.6) = 36; the cast
        // drops any fraction.
        this.owner.phoneInput.setTextSize(desiredSize);
        this.owner.phoneInput.setMaxTextSize(desiredSize);
        this.owner.phoneInput.setSizeToFit();
        this.owner.phoneInput.refitText();

        // Handler() uses the looper of the thread running onGlobalLayout, so the removal runs on
        // that same thread.
        new Handler().postDelayed(new RemoveTextFit60ListenerRunnable(this), 50);
    }
}
