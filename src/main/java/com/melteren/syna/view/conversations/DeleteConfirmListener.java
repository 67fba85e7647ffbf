/*
 * When the user confirms, closes the dialog, starts a background thread that deletes the selected
 * conversations, and finishes the action mode.
 */
package com.melteren.syna.view.conversations;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

import java.util.HashMap;

class DeleteConfirmListener implements View.OnClickListener
{
    final ConversationActionModeListener owner;
    private final ActionMode mode;
    private final HashMap items;
    private final Dialog dialog;

    DeleteConfirmListener(final ConversationActionModeListener owner, final Dialog dialog, final ActionMode mode, final HashMap items) {
        this.owner = owner;
        this.dialog = dialog;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public void onClick(final View view) {
    	ProgressDialogManager.getInstance(this.owner.owner.getActivity()).show();
        this.dialog.dismiss();
        // Thread.start returns at once, so finishing the mode and dismissing the progress dialog
        // below do not wait for the deletions to complete.
        new Thread(new DeleteConversationsTask(this, this.items)).start();
        this.mode.finish();
        ProgressDialogManager.getInstance(this.owner.owner.getActivity()).dismiss();
    }
}
