package com.melteren.syna.view.message;

import com.melteren.syna.R;

/**
 * Sends the photo the camera took.
 */
class CameraCaptureTask implements Runnable {
    final MultiMessageActivity activity;
    private final int requestCode;

    CameraCaptureTask(MultiMessageActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        MediaSender.send(activity, activity.getString(R.string.new_image_message), activity.getCapturedImagePath());
    }
}
