package com.melteren.syna.view.tools.imaging.scroll;

import android.content.Context;

/**
 * Whether a list of the app is being flung, for work that should wait until it settles.
 */
public class ScrollStateNotifier {
    private static ScrollStateNotifier instance;
    private volatile boolean flinging = false;

    public static synchronized ScrollStateNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new ScrollStateNotifier();
        }
        return instance;
    }

    public void setFlinging(boolean flinging) {
        this.flinging = flinging;
    }
}
