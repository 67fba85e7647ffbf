package com.melteren.syna.view.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import com.melteren.syna.view.imagecrop.ImageCropperActivity;

import java.util.Calendar;
import java.util.TimeZone;

import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.util.BitmapUtils;

/**
 * What the conversation screen does with a picked or taken photo, as the current conversation
 * screens do: it is saved as a date-named JPEG in the image folder (quality 60 above 1 MB of
 * pixels, else 80) and opened in the cropper, whose result (1106) comes back to the screen.
 */
final class ImageFiles {

    private ImageFiles() {
    }

    static String save(Activity activity, Bitmap bitmap, String suffix) throws java.io.IOException {
        Calendar now = Calendar.getInstance(TimeZone.getDefault());
        String path = FileLocator.getInstance(activity).getImagePath(now.get(Calendar.YEAR) + "_" + now.get(Calendar.MONTH)
                + "_" + now.get(Calendar.DAY_OF_MONTH) + "_" + System.currentTimeMillis() + suffix + ".jpg");
        if (path != null) {
            FileLocator.getInstance(activity).writeFile(path, BitmapUtils.bitmapToJpegBytes(bitmap,
                    bitmap.getByteCount() > 1024 * 1024 ? 60 : 80));
        }
        return path;
    }

    static void crop(Activity activity, Bitmap bitmap) {
        try {
            ProgressDialogManager.getInstance(activity).show();
            ProgressDialogManager.getInstance(activity).setCancelable(false);
            String path = save(activity, bitmap, "");
            ProgressDialogManager.getInstance(activity).dismiss();
            if (path != null) {
                Intent intent = new Intent(activity, ImageCropperActivity.class);
                intent.putExtra("key_image_cropper_source_image_address", path);
                intent.putExtra("key_image_cropper_source_activity", "image_cropper_chat");
                activity.startActivityForResult(intent, 1106);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ProgressDialogManager.getInstance(activity).dismiss();
        }
    }
}
