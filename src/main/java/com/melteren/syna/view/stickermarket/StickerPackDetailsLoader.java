/*
 * Loads one pack's details off the UI thread and posts a ShowPackDetailsRunnable back to the
 * fragment's activity, with a null pack when the request threw.
 */
package com.melteren.syna.view.stickermarket;

import android.app.Activity;

import mobi.melteren.ott.message.Details;

/**
 * Fetches a pack's details from the sticker server on a worker thread for StickerDetailsFragment.
 */
class StickerPackDetailsLoader implements Runnable {

    final StickerDetailsFragment fragment;
    private final Activity activity;

    StickerPackDetailsLoader(StickerDetailsFragment fragment) {
        this.fragment = fragment;
        // The activity is read when the loader is built, so the loader must be made while the
        // fragment is attached.
        this.activity = fragment.getActivity();
    }

    @Override
    public void run() {
        Details pack = null;
        try {
            pack = StickerListLoader.api(activity).getStickerPackDetails(fragment.packageId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new ShowPackDetailsRunnable(fragment, pack));
    }
}
