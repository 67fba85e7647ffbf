/*
 * Confirms an unfollow: it shows a progress dialog, closes the confirmation dialog, starts a new
 * thread running UnfollowRunnable over the selected map and ends the action mode. The progress
 * dialog is dismissed in this same click, right after the thread starts, not when the unfollow
 * work completes.
 */
package com.melteren.syna.view.conversation.publicchat;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

import java.util.HashMap;

class UnfollowConfirmListener implements android.view.View.OnClickListener {
    final ChatMultiChoiceListener listener;
    private final ActionMode actionMode;
    private final Dialog dialog;
    private final HashMap unfollowMap;

    UnfollowConfirmListener(ChatMultiChoiceListener listener, Dialog dialog, ActionMode actionMode, HashMap unfollowMap) {
        this.listener = listener;
        this.dialog = dialog;
        this.actionMode = actionMode;
        this.unfollowMap = unfollowMap;
    }

    @Override
    public void onClick(View view) {
        ProgressDialogManager.getInstance(listener.owner.getActivity()).show();
        dialog.dismiss();
        (new Thread(new UnfollowRunnable(this, unfollowMap))).start();
        actionMode.finish();
        ProgressDialogManager.getInstance(listener.owner.getActivity()).dismiss();
    }
}
