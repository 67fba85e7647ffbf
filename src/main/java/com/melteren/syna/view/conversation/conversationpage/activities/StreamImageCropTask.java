/*
 * Prepares a picked image for cropping. It decodes the stream, writes it as a JPEG to a new path
 * from FileLocator, and starts ImageCropperActivity for a result, with request code 1106, naming
 * the file and the image_cropper_chat source. A non-cancelable progress dialog covers the compress
 * and write steps, and any exception is logged and dismisses the dialog.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import com.melteren.syna.view.imagecrop.ImageCropperActivity;

import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.util.BitmapUtils;

class StreamImageCropTask implements Runnable {
    final MainConversationActivity activity;
    private final InputStream stream;

    StreamImageCropTask(final MainConversationActivity activity, final InputStream stream) {
        this.activity = activity;
        this.stream = stream;
    }

    @Override
    public void run() {
        try {
            // The bitmap is decoded at full size, with no scaling step; if decodeStream returns
            // null, getByteCount below throws and the catch ends the task.
            Bitmap bitmap = BitmapFactory.decodeStream(stream);
            // The day-based file name uses a zero-based month and ends with the time, so 5 March
            // gives "2024_2_5_1709640000000.jpg".
            String fileAddress = FileLocator.getInstance(activity.getActivity()).getImagePath("" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR)
                    + "_" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + "_" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DAY_OF_MONTH) + "_" + System.currentTimeMillis() + ".jpg");
            // With no path from FileLocator, nothing is written and the cropper is not started.
            if (fileAddress != null) {
                int quality = 80;
                // Bitmaps over 1 MiB in memory are saved at quality 60 and smaller ones at 80;
                // e.g. 800x600 ARGB_8888 is 1,920,000 bytes, so it gets 60.
                if (bitmap.getByteCount() > 1024 * 1024) {
                    quality = 60;
                }

                ProgressDialogManager.getInstance(activity.activity).show();
                ProgressDialogManager.getInstance(activity.activity).setCancelable(false);
                byte[] data = BitmapUtils.bitmapToJpegBytes(bitmap, quality);

                FileLocator.getInstance(activity.getActivity()).writeFile(fileAddress, data);

                // Reached only if compress and write succeed. Otherwise the catch below dismisses
                // the dialog.
                ProgressDialogManager.getInstance(activity.activity).dismiss();

                Intent intent = new Intent(activity, ImageCropperActivity.class);

                intent.putExtra("key_image_cropper_source_image_address", fileAddress);
                intent.putExtra("key_image_cropper_source_activity", "image_cropper_chat");
                activity.startActivityForResult(intent, 1106);
            }
        } catch (final Exception e) {
            e.printStackTrace();
            ProgressDialogManager.getInstance(activity.activity).dismiss();
        }
    }
}
