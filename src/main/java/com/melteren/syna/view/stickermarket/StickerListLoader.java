package com.melteren.syna.view.stickermarket;

import android.app.Activity;

import mobi.melteren.ott.common.api.client.StickerApi;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.message.Details;

/**
 * Fetches a StickerListFragment's packs from the sticker server on a worker thread and hands them
 * to the fragment on the UI thread (null when the server could not be reached).
 */
class StickerListLoader implements Runnable {

    final StickerListFragment fragment;
    private final Activity activity;

    StickerListLoader(StickerListFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
    }

    /** The sticker server's client, signed in as the user. */
    static StickerApi api(Activity activity) {
        UserPreferences preferences = UserPreferences.getInstance(activity);
        return StickerApi.create(activity, CallHistory.getServerAddress(), preferences.getUsername(),
                preferences.getPassword(), preferences.getDeviceId());
    }

    @Override
    public void run() {
        Details[] packs = null;
        try {
            packs = fragment.categoryId != null ? api(activity).getCategoryPacks(fragment.categoryId)
                    : api(activity).getStickerPacks(fragment.tab);
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.runOnUiThread(new ShowPacksRunnable(fragment, packs));
    }
}
