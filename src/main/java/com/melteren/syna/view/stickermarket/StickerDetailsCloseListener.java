/*
 * Forwards the close button's tap to the host's StickerDetailsListener; a tap before onAttach sets
 * the listener is ignored.
 */
package com.melteren.syna.view.stickermarket;

import android.view.View;

/**
 * The details screen's close button.
 */
class StickerDetailsCloseListener implements View.OnClickListener {

    final StickerDetailsFragment fragment;

    StickerDetailsCloseListener(StickerDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null)
            fragment.listener.onClose();
    }
}
