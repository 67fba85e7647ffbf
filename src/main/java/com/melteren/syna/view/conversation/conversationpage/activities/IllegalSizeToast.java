package com.melteren.syna.view.conversation.conversationpage.activities;

import android.widget.Toast;

import com.melteren.syna.R;

import mobi.melteren.ott.core.helpers.ContactSynchronizer;

/**
 * Shows the short illegal-size toast on the UI thread.
 */
class IllegalSizeToast implements Runnable {
    final AudioRecordingListener owner;

    IllegalSizeToast(final AudioRecordingListener audioRecordingListener) {
        this.owner = audioRecordingListener;
    }

    @Override
    public void run() {
        ContactSynchronizer.showToast(owner.activity.getActivity(), owner.activity.getString(R.string.illegal_size_), Toast.LENGTH_SHORT);
    }
}
