/*
 * Shows a short toast with the illegal_size_ message on the activity; AudioRecordingListener posts
 * it to the UI thread when an upload throws IllegalBlockSizeException.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.widget.Toast;

import com.melteren.syna.R;

import com.melteren.syna.view.components.toast.ToastHelper;

class IllegalSizeToast implements Runnable {
    final AudioRecordingListener owner;

    IllegalSizeToast(final AudioRecordingListener audioRecordingListener) {
        this.owner = audioRecordingListener;
    }

    @Override
    public void run() {
        ToastHelper.showToast(owner.activity.getActivity(), owner.activity.getString(R.string.illegal_size_), Toast.LENGTH_SHORT);
    }
}
