/*
 * Forwards a click on the download control to the fragment's listener, passing the fragment's
 * packageId, and does nothing when no listener is set.
 */
package com.melteren.syna.view.stickermarket;

import android.view.View;

class StickerDownloadClickListener implements View.OnClickListener {

    final StickerDetailsFragment fragment;

    StickerDownloadClickListener(StickerDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.listener != null)
            fragment.listener.onDownloadClicked(fragment.packageId);
    }
}
