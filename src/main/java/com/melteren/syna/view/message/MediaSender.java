package com.melteren.syna.view.message;

import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;

import java.io.FileNotFoundException;

import javax.crypto.IllegalBlockSizeException;

/**
 * Sends a file with its caption from the multi-message screen; a file over 20 MB is refused
 * with a toast.
 */
final class MediaSender {

    private MediaSender() {
    }

    static void send(MultiMessageActivity activity, String caption, String path) {
        try {
            activity.messageController.uploadFile(caption, path);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            ToastHelper.showToast(activity, activity.getString(R.string.illegal_size_), Toast.LENGTH_LONG);
        }
    }
}
