/*
 * Passes a finished doodle on to the footer screen: reads the doodle path from the result intent
 * and starts AddFooterMessageActivity in photo-message mode for a result, with request code 1008.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Intent;

import com.melteren.syna.view.conversation.conversationpage.addfootermessage.AddFooterMessageActivity;

class DoodleMessageStarter implements Runnable {
    final MainConversationActivity activity;
    private final Intent intent;

    DoodleMessageStarter(final MainConversationActivity activity, final Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        // A missing extra yields null, which is passed on unchanged as the file address.
        final String fileAddress = intent.getStringExtra("PaintMainActivity.DOODLE_PATH");
        final Intent intentAddFooter = new Intent(activity, AddFooterMessageActivity.class);
        intentAddFooter.putExtra("mode", "photo_message");
        intentAddFooter.putExtra("file_address", fileAddress);
        activity.startActivityForResult(intentAddFooter, 1008);
    }
}
