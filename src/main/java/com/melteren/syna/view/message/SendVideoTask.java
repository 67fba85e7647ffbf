/*
 * Resolves the picked Uri to a file path and checks its format with FileUtils.isVideoMp4Or3gp. A
 * rejected file shows the unsupported-format toast. An accepted, non-null path starts
 * AddFooterMessageActivity in "video_message" mode, with the path under "file_address" and request
 * code 1008, as in the cropped-photo flow.
 */
package com.melteren.syna.view.message;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.melteren.syna.R;
import com.melteren.syna.view.components.toast.ToastHelper;
import com.melteren.syna.view.conversation.conversationpage.addfootermessage.AddFooterMessageActivity;

import mobi.melteren.util.FileUtils;

/**
 * Opens a picked MP4 or 3GP video in the caption screen, whose result (1008) sends it.
 */
class SendVideoTask implements Runnable {
    final ConversationActivity activity;
    private final Uri uri;

    SendVideoTask(ConversationActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        String path = activity.getRealPathFromUri(activity, uri);
        if (!FileUtils.isVideoMp4Or3gp(path)) {
            ToastHelper.showToast(activity, activity.getString(R.string.this_video_file_format_is_not_supported_), Toast.LENGTH_LONG);
        } else if (path != null) {
            Intent intent = new Intent(activity, AddFooterMessageActivity.class);
            intent.putExtra("mode", "video_message");
            intent.putExtra("file_address", path);
            activity.startActivityForResult(intent, 1008);
        }
    }
}
