/*
 * Turns the photo at the activity's photo path into a date-named JPEG in the image folder, then
 * opens ImageCropperActivity on it with request code 1106. The bitmap is decoded scaled and
 * recompressed at a quality picked from its in-memory size. It is written while a non-cancelable
 * progress dialog is shown. Any exception is printed and dismisses the dialog, and the cropper is
 * not started.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Intent;
import android.graphics.Bitmap;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import com.melteren.syna.view.imagecrop.ImageCropperActivity;
import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.util.BitmapUtils;

import java.util.Calendar;
import java.util.TimeZone;

class ImageCaptureRunnable implements Runnable {
    final MainConversationActivity activity;

    ImageCaptureRunnable(MainConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Bitmap loadedBitmap = BitmapUtils.decodeFileScaled(activity.getPhotoPath(), 5000000);
            // The name is year_month_day_time.jpg, and Calendar.MONTH is zero-based, so the month
            // part is one below the calendar month.
            String path = FileLocator.getInstance(activity.getActivity())
                    .getImagePath(Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR) + "_" +
                            Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + "_" +
                            Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DAY_OF_MONTH) + "_" + System.currentTimeMillis() + ".jpg");
            if (path != null) {
                int quality;
                // The threshold is 1 MiB of decoded pixel bytes. A 1000x1000 bitmap at 4 bytes per
                // pixel is 4,000,000 bytes, above 1,048,576, so it gets quality 60.
                if (loadedBitmap.getByteCount() <= (1024 * 1024))
                    quality = 80;
                else
                    quality = 60;
                ProgressDialogManager.getInstance(activity.activity).show();
                ProgressDialogManager.getInstance(activity.activity).setCancelable(false);
                byte[] buffer = BitmapUtils.bitmapToJpegBytes(loadedBitmap, quality);
                FileLocator.getInstance(activity.getActivity()).writeFile(path, buffer);
                ProgressDialogManager.getInstance(activity.activity).dismiss();
                Intent intent = new Intent(activity, ImageCropperActivity.class);
                intent.putExtra("key_image_cropper_source_image_address", path);
                intent.putExtra("key_image_cropper_source_activity", "image_cropper_chat");
                activity.startActivityForResult(intent, 1106);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDialogManager.getInstance(activity.activity).dismiss();
        }
    }
}
