/*
 * Builds an explicit intent for AddFooterMessageActivity with the mode "photo_message" and the
 * cropped file's path under "file_address", then starts it for a result from the conversation
 * activity.
 */
package com.melteren.syna.view.message;

import android.content.Intent;

import com.melteren.syna.view.conversation.conversationpage.addfootermessage.AddFooterMessageActivity;

/**
 * Opens the cropped photo in the caption screen, whose result (1008) sends it.
 */
class SendCroppedImageTask implements Runnable {
    final ConversationActivity activity;
    private final String path;

    SendCroppedImageTask(ConversationActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, AddFooterMessageActivity.class);
        intent.putExtra("mode", "photo_message");
        intent.putExtra("file_address", path);
        // SendVideoTask uses the same request code, so photos and videos come back through the
        // same result handling.
        activity.startActivityForResult(intent, 1008);
    }
}
