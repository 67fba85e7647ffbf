/*
 * Starts AddFooterMessageActivity for a result, with request code 1008, in photo-message mode with
 * the given file address. DoodleMessageStarter builds the same intent from a doodle result instead
 * of a ready path.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Intent;

import com.melteren.syna.view.conversation.conversationpage.addfootermessage.AddFooterMessageActivity;

class PhotoMessageStarter implements Runnable {
    final MainConversationActivity activity;
    private final String fileAddress;

    PhotoMessageStarter(final MainConversationActivity activity, final String fileAddress) {
        this.activity = activity;
        this.fileAddress = fileAddress;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(activity, AddFooterMessageActivity.class);
        intent.putExtra("mode", "photo_message");
        intent.putExtra("file_address", fileAddress);
        activity.startActivityForResult(intent, 1008);
    }
}
