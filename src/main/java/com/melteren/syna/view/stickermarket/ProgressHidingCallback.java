/*
 * A Picasso callback that hides a row's progress bar when its image load ends, whether the load
 * succeeded or failed.
 */
package com.melteren.syna.view.stickermarket;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

class ProgressHidingCallback implements Callback {

    final StickerListAdapter.StickerItemViewHolder holder;
    /**
     * May be null, and then both callbacks do nothing.
     */
    private final ProgressBar progressBar;

    ProgressHidingCallback(StickerListAdapter.StickerItemViewHolder holder, ProgressBar progressBar) {
        this.holder = holder;
        this.progressBar = progressBar;
    }

    /**
     * A failure hides the spinner just as success does, so a broken image never leaves the row
     * spinning.
     */
    @Override
    public void onError() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }
}
