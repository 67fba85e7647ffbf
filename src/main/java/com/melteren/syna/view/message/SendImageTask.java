/*
 * Runs in one of two modes, chosen by the constructor. The MultiMessageActivity constructor leaves
 * the conversation fields null, and run sends that file path through MediaSender with the
 * new-image caption. The ConversationActivity constructor leaves the multi-message fields null,
 * and run resolves its Uri to a file path, decodes it scaled with BitmapUtils, and passes the
 * bitmap to ImageFiles.crop.
 */
package com.melteren.syna.view.message;

import android.net.Uri;

import com.melteren.syna.R;

import mobi.melteren.util.BitmapUtils;

/**
 * Opens a picked image in the cropper of the conversation screen; the multi-message screen sends
 * the image file as it is.
 */
class SendImageTask implements Runnable {
    final ConversationActivity activity;
    final MultiMessageActivity multiMessageActivity;
    private final Uri uri;
    private final String file;

    SendImageTask(ConversationActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
        this.multiMessageActivity = null;
        this.file = null;
    }

    SendImageTask(MultiMessageActivity activity, String file) {
        this.activity = null;
        this.uri = null;
        this.multiMessageActivity = activity;
        this.file = file;
    }

    @Override
    public void run() {
        // Only one of the two activity fields is ever set, so this check picks the mode; the
        // conversation branch below needs the non-null activity and uri.
        if (multiMessageActivity != null) {
            MediaSender.send(multiMessageActivity, multiMessageActivity.getString(R.string.new_image_message), file);
            return;
        }
        ImageFiles.crop(activity, BitmapUtils.decodeFileScaled(activity.getRealPathFromUri(activity, uri), 5000000));
    }
}
