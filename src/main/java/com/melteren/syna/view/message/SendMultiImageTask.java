/*
 * Handles one item of a multi-pick. It decodes the stream, scales it with
 * BitmapUtils.scaleToPixelCount, saves it through ImageFiles.save and uploads the saved path
 * through the activity's message controller with the new-image caption. An
 * IllegalBlockSizeException shows the illegal-size toast, and any other exception is only printed.
 */
package com.melteren.syna.view.message;

import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;

import java.io.InputStream;

import javax.crypto.IllegalBlockSizeException;

import mobi.melteren.util.BitmapUtils;

/**
 * Saves one image of several picked at once and sends it as a photo.
 */
class SendMultiImageTask implements Runnable {
    final ConversationActivity activity;
    private final InputStream stream;
    private final int index;
    private final int requestCode;

    SendMultiImageTask(ConversationActivity activity, InputStream stream, int index, int requestCode) {
        this.activity = activity;
        this.stream = stream;
        this.index = index;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        try {
            // The file suffix comes from the item's index, so each item of one pick passes its own
            // suffix; for example, index 2 passes "_2".
            String path = ImageFiles.save(activity, BitmapUtils.scaleToPixelCount(BitmapFactory.decodeStream(stream), 5000000), "_" + index);
            // When save returns null, no upload is started and no toast is shown.
            if (path != null) {
                activity.messageController.uploadFile(activity.getString(R.string.new_image_message), path);
            }
        } catch (IllegalBlockSizeException e) {
            ToastHelper.showToast(activity, activity.getString(R.string.illegal_size_), Toast.LENGTH_LONG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
