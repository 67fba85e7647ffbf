/*
 * Used by the multi-message screen: resolves the Uri with getPathFromUri and sends that path
 * through MediaSender with an empty caption, where images get the new-image caption.
 */
package com.melteren.syna.view.message;

import android.net.Uri;

/**
 * Sends a picked or recorded video.
 */
class VideoPickTask implements Runnable {
    final MultiMessageActivity activity;
    private final Uri uri;
    private final int requestCode;

    VideoPickTask(MultiMessageActivity activity, Uri uri, int requestCode) {
        this.activity = activity;
        this.uri = uri;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        MediaSender.send(activity, "", activity.getPathFromUri(activity, uri));
    }
}
