/*
 * Uploads a file described by an intent: the MESSAGE_SEND extra becomes the message text and
 * FILE_ADDRESS the file path, and both are handed to the message controller.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Intent;
import android.widget.Toast;

import com.melteren.syna.R;

import java.io.FileNotFoundException;

import javax.crypto.IllegalBlockSizeException;

import com.melteren.syna.view.components.toast.ToastHelper;

class IntentMessageSender implements Runnable {
    final MainConversationActivity activity;
    private final Intent intent;

    IntentMessageSender(final MainConversationActivity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A missing file is only logged; a size error also shows a long illegal_size_ toast.
        // Neither failure is rethrown.
        try {
            activity.messageController.uploadFile(intent.getStringExtra("MESSAGE_SEND"), intent.getStringExtra("FILE_ADDRESS"));
        } catch (final FileNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException ibe) {
            ToastHelper.showToast(activity.activity, activity.getString(R.string.illegal_size_), Toast.LENGTH_LONG);
            ibe.printStackTrace();
        }
    }
}
