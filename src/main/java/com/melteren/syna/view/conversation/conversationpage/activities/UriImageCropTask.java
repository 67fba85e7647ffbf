/*
 * Prepares an image from a URI for cropping. The activity resolves the URI to a file path, and the
 * file is decoded scaled with a limit of 5000000. It is then written as a JPEG to a new path from
 * FileLocator and handed to ImageCropperActivity under request code 1106 with the
 * image_cropper_chat source.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import com.melteren.syna.view.imagecrop.ImageCropperActivity;

import java.util.Calendar;
import java.util.TimeZone;

import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.util.BitmapUtils;

class UriImageCropTask implements Runnable {
    final MainConversationActivity activity;
    private final Uri uri;

    UriImageCropTask(final MainConversationActivity activity, final Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            // A failure in the path lookup or the decode lands in the catch before the progress
            // dialog is shown; dismiss is called anyway.
            Bitmap bitmap = BitmapUtils.decodeFileScaled(activity.getFilePathFromUri(activity.activity, uri), 5000000);
            // The file name is built from year, month and day. Calendar.MONTH is zero-based, so 5
            // March gives "2024_2_5_1709640000000.jpg", the time making each name its own.
            String fileAddress = FileLocator.getInstance(activity.getActivity()).getImagePath("" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR)
                    + "_" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + "_" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DAY_OF_MONTH) + "_" + System.currentTimeMillis() + ".jpg");
            // A null path from FileLocator skips both the write and the cropper without any
            // message.
            if (fileAddress != null) {
                int quality = 80;
                // Quality is 60 when the bitmap takes more than 1 MiB in memory, else 80; e.g.
                // 400x300 ARGB_8888 is 480,000 bytes, so it gets 80.
                if (bitmap.getByteCount() > 1024 * 1024) {
                    quality = 60;
                }

                // The dialog is shown non-cancelable only around the compress and write, and it is
                // dismissed before the cropper starts.
                ProgressDialogManager.getInstance(activity.activity).show();
                ProgressDialogManager.getInstance(activity.activity).setCancelable(false);
                byte[] data = BitmapUtils.bitmapToJpegBytes(bitmap, quality);

                FileLocator.getInstance(activity.getActivity()).writeFile(fileAddress, data);

                // If compress or write throws, the catch below dismisses the dialog.
                ProgressDialogManager.getInstance(activity.activity).dismiss();

                Intent intent = new Intent(activity, ImageCropperActivity.class);

                intent.putExtra("key_image_cropper_source_image_address", fileAddress);
                intent.putExtra("key_image_cropper_source_activity", "image_cropper_chat");
                activity.startActivityForResult(intent, 1106);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDialogManager.getInstance(activity.activity).dismiss();
        }
    }
}
