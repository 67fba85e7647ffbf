/*
 * Checks a picked video and passes it on. The URI becomes a file path; a file that FileUtils does
 * not accept as MP4 or 3GP gets a long unsupported-format toast, and an accepted one opens
 * AddFooterMessageActivity in video-message mode under request code 1008.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;
import com.melteren.syna.view.conversation.conversationpage.addfootermessage.AddFooterMessageActivity;

import mobi.melteren.util.FileUtils;

class VideoPickerTask implements Runnable {
    final MainConversationActivity activity;
    private final Uri uri;

    VideoPickerTask(final MainConversationActivity activity, final Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        try {
            String address = activity.getFilePathFromUri(activity.activity, uri);
            // Only a path that passes the format check and is non-null reaches the footer screen;
            // exceptions from the lookup or the check are logged by the catch.
            if (!FileUtils.isVideoMp4Or3gp(address)) {
                ToastHelper.showToast(activity.activity, activity.getString(R.string.this_video_file_format_is_not_supported_), Toast.LENGTH_LONG);
            } else {
                if (address != null) {
                    final Intent intent = new Intent(activity, AddFooterMessageActivity.class);
                    intent.putExtra("mode", "video_message");
                    intent.putExtra("file_address", address);
                    activity.startActivityForResult(intent, 1008);
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
