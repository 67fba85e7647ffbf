package com.melteren.syna.view.message;

import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Opens a picked image, read from its stream, in the cropper.
 */
class CropStreamTask implements Runnable {
    final ConversationActivity activity;
    private final InputStream stream;

    CropStreamTask(ConversationActivity activity, InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void run() {
        ImageFiles.crop(activity, BitmapFactory.decodeStream(stream));
    }
}
