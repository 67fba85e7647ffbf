package com.melteren.syna.view.stickermarket;

import mobi.melteren.ott.message.Details;

/**
 * Shows the packs StickerListLoader fetched, on the UI thread, while the list is still on screen.
 */
class ShowPacksRunnable implements Runnable {

    final StickerListFragment fragment;
    private final Details[] packs;

    ShowPacksRunnable(StickerListFragment fragment, Details[] packs) {
        this.fragment = fragment;
        this.packs = packs;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.showPacks(packs);
        }
    }
}
