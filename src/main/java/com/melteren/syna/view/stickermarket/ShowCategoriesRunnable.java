/*
 * Hands the fetched categories, or null after a failure, to CategoriesFragment.showCategories.
 */
package com.melteren.syna.view.stickermarket;

import mobi.melteren.ott.message.Details;

/**
 * Shows the categories CategoriesLoader fetched, on the UI thread.
 */
class ShowCategoriesRunnable implements Runnable {

    final CategoriesFragment fragment;
    private final Details[] categories;

    ShowCategoriesRunnable(CategoriesFragment fragment, Details[] categories) {
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public void run() {
        // Skipped if the fragment was removed while the fetch ran, so its views are not touched.
        if (fragment.isAdded()) {
            fragment.showCategories(categories);
        }
    }
}
