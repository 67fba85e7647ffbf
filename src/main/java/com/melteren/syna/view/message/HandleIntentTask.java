package com.melteren.syna.view.message;

import android.content.Intent;
import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;

import java.io.FileNotFoundException;

import javax.crypto.IllegalBlockSizeException;

/**
 * Sends the file and caption the caption screen returned (MESSAGE_SEND, FILE_ADDRESS).
 */
class HandleIntentTask implements Runnable {
    final ConversationActivity activity;
    private final Intent intent;

    HandleIntentTask(ConversationActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        try {
            activity.messageController.uploadFile(intent.getStringExtra("MESSAGE_SEND"), intent.getStringExtra("FILE_ADDRESS"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            ToastHelper.showToast(activity, activity.getString(R.string.illegal_size_), Toast.LENGTH_LONG);
        }
    }
}
