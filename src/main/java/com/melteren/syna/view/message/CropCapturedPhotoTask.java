package com.melteren.syna.view.message;

import mobi.melteren.util.BitmapUtils;

/**
 * Opens the photo the camera took in the cropper.
 */
class CropCapturedPhotoTask implements Runnable {
    final ConversationActivity activity;

    CropCapturedPhotoTask(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ImageFiles.crop(activity, BitmapUtils.decodeFileScaled(activity.getPhotoPath(), 5000000));
    }
}
