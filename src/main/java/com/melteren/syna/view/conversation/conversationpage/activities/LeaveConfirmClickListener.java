package com.melteren.syna.view.conversation.conversationpage.activities;

import android.app.Dialog;
import android.view.View;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

/**
 * Confirms leaving the group: shows the progress dialog, closes the dialog, and leaves on a new
 * thread.
 */
class LeaveConfirmClickListener implements View.OnClickListener {
    final MainConversationActivity activity;
    private final Dialog dialog;

    LeaveConfirmClickListener(final MainConversationActivity activity, final Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The progress dialog is shown before the work starts. LeaveChatRunnable dismisses it.
        ProgressDialogManager.getInstance(activity.getActivity()).show();
        dialog.dismiss();
        new Thread(new LeaveChatRunnable(this)).start();
    }
}
