/*
 * Loads the preview bitmap off the main thread. When mode equals photo_message, ignoring case, it
 * fully decodes filePath; otherwise it takes a video thumbnail. It stores the result in bitmap and
 * posts BitmapDisplayRunnable to the UI thread.
 */
package com.melteren.syna.view.conversation.conversationpage.addfootermessage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import mobi.melteren.util.ThumbnailHelper;

class ImageLoadRunnable implements Runnable {
    Bitmap bitmap;
    final AddFooterMessageActivity activity;

    ImageLoadRunnable(AddFooterMessageActivity activity) {
        this.activity = activity;
        bitmap = null;
    }

    @Override
    public void run() {
        if (activity.mode.equalsIgnoreCase("photo_message"))
            bitmap = BitmapFactory.decodeFile(activity.filePath);
        else
            bitmap = ThumbnailHelper.getVideoThumbnail(activity.filePath);
        activity.runOnUiThread(new BitmapDisplayRunnable(this));
    }
}
