/*
 * Runs on its own thread, fetches the categories and posts them to the UI thread; after any
 * failure categories stays null, which the fragment shows as unreachable.
 */
package com.melteren.syna.view.stickermarket;

import android.app.Activity;

import mobi.melteren.ott.message.Details;

/**
 * Fetches the sticker server's categories on a worker thread for CategoriesFragment.
 */
class CategoriesLoader implements Runnable {

    final CategoriesFragment fragment;
    private final Activity activity;

    CategoriesLoader(CategoriesFragment fragment) {
        this.fragment = fragment;
        // Read in the constructor, on the UI thread, because getActivity returns null once the
        // fragment is detached, which can happen before run executes.
        this.activity = fragment.getActivity();
    }

    @Override
    public void run() {
        Details[] categories = null;
        try {
            categories = StickerListLoader.api(activity).getCategories();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new ShowCategoriesRunnable(fragment, categories));
    }
}
