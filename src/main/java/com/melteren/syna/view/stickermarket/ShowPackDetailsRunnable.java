/*
 * Hands a fetched pack, or null after a failure, to StickerDetailsFragment.showDetails.
 */
package com.melteren.syna.view.stickermarket;

import mobi.melteren.ott.message.Details;

/**
 * Shows the details StickerPackDetailsLoader fetched, on the UI thread.
 */
class ShowPackDetailsRunnable implements Runnable {

    final StickerDetailsFragment fragment;
    private final Details pack;

    ShowPackDetailsRunnable(StickerDetailsFragment fragment, Details pack) {
        this.fragment = fragment;
        this.pack = pack;
    }

    @Override
    public void run() {
        // A fragment that was removed while the fetch ran is left alone.
        if (fragment.isAdded()) {
            fragment.showDetails(pack);
        }
    }
}
