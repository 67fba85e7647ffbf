/*
 * Turns each image in a ClipData into a sent image message. Every item with a URI is opened
 * through the content resolver, decoded, scaled, saved as a JPEG under a fresh path from
 * FileLocator, and uploaded through the message controller. A non-cancelable progress dialog
 * covers the whole batch and is dismissed after the loop, or when any exception escapes it.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.ClipData;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.TimeZone;

import javax.crypto.IllegalBlockSizeException;

import com.melteren.syna.view.components.toast.ToastHelper;
import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.util.BitmapUtils;

class ClipDataImageTask implements Runnable {
    final MainConversationActivity activity;
    private final ClipData clipData;

    ClipDataImageTask(final MainConversationActivity activity, final ClipData clipData) {
        this.activity = activity;
        this.clipData = clipData;
    }

    @Override
    public void run() {
        try {
            InputStream imageStream = null;

            // Shown before the loop and made non-cancelable so the user cannot dismiss it
            // mid-batch; both exit paths below dismiss it.
            ProgressDialogManager.getInstance(activity.activity).show();
            ProgressDialogManager.getInstance(activity.activity).setCancelable(false);

            for (int i = 0; i < clipData.getItemCount(); i++) {
                ClipData.Item item = clipData.getItemAt(i);
                Uri uri = item.getUri();

                // An item with no URI, or whose stream cannot be opened, is skipped, and the loop
                // moves on to the next item.
                if (uri != null) {
                    try {
                        imageStream = activity.getContentResolver().openInputStream(
                                uri);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        imageStream = null;
                    }

                    if (imageStream != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);

                        // Scaled with a limit of 5000000 before encoding. From here on, any
                        // exception other than the two caught around the upload ends the whole
                        // batch through the outer catch, and later items are not sent.
                        bitmap = BitmapUtils.scaleToPixelCount(bitmap, 5000000);

                        // A date-based name with the time and the item's place in the batch, e.g.
                        // "2024_2_5_1709640000000_0.jpg" (the month is zero-based).
                        String fileAddress = FileLocator.getInstance(activity.getActivity()).getImagePath("" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR)
                                + "_" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.MONTH) + "_" + Calendar.getInstance(TimeZone.getDefault()).get(Calendar.DAY_OF_MONTH) + "_" + System.currentTimeMillis() + "_" + i + ".jpg");
                        if (fileAddress != null) {
                            int quality = 80;
                            // Quality drops to 60 for bitmaps over 1 MiB in memory: a 1000x1000
                            // ARGB_8888 bitmap holds 4,000,000 bytes, above 1,048,576, so it is
                            // saved at 60.
                            if (bitmap.getByteCount() > 1024 * 1024) {
                                quality = 60;
                            }

                            byte[] data = BitmapUtils.bitmapToJpegBytes(bitmap, quality);

                            FileLocator.getInstance(activity.getActivity()).writeFile(fileAddress, data);
                            // An upload failure only affects this item: the error is logged, a
                            // size error also shows a long toast, and the loop continues with the
                            // next item.
                            try {
                                activity.messageController.uploadFile(activity.getString(R.string.new_image_message), fileAddress);
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            } catch (IllegalBlockSizeException ibe) {
                                ToastHelper.showToast(activity.activity, activity.getString(R.string.illegal_size_), Toast.LENGTH_LONG);
                                ibe.printStackTrace();
                            }
                        }
                    }
                }
            }
            ProgressDialogManager.getInstance(activity.activity).dismiss();
        } catch (final Exception e) {
            e.printStackTrace();
            ProgressDialogManager.getInstance(activity.activity).dismiss();
        }
    }
}
