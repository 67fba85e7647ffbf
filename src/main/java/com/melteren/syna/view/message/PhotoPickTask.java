/*
 * Runnable that turns the picked Uri into a file path through the activity and sends that file
 * with the new-image caption via MediaSender.
 */
package com.melteren.syna.view.message;

import android.net.Uri;

import com.melteren.syna.R;

/**
 * Sends a picked photo.
 */
class PhotoPickTask implements Runnable {
    final MultiMessageActivity activity;
    private final Uri uri;
    private final int requestCode;

    PhotoPickTask(MultiMessageActivity activity, Uri uri, int requestCode) {
        this.activity = activity;
        this.uri = uri;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // MediaSender catches a too-large or missing file itself, so run throws nothing for those
        // cases.
        MediaSender.send(activity, activity.getString(R.string.new_image_message), activity.getPathFromUri(activity, uri));
    }
}
