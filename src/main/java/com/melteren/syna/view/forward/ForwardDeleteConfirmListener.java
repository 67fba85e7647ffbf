/*
 * Handles the confirm button of the delete dialog. It shows the shared progress dialog, closes the
 * confirmation and starts a worker thread that deletes the selected conversations. It then
 * finishes the action mode and dismisses the progress dialog.
 */
package com.melteren.syna.view.forward;

import android.app.Dialog;
import android.view.ActionMode;
import android.view.View;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

import java.util.HashMap;

class ForwardDeleteConfirmListener implements View.OnClickListener {
    final ForwardChoiceModeListener listener;
    private final Dialog dialog;
    private final ActionMode actionMode;
    private final HashMap selectedConversations;

    ForwardDeleteConfirmListener(ForwardChoiceModeListener listener, Dialog dialog, ActionMode actionMode, HashMap selectedConversations) {
        this.listener = listener;
        this.dialog = dialog;
        this.actionMode = actionMode;
        this.selectedConversations = selectedConversations;
    }

    @Override
    public void onClick(View view) {
        ProgressDialogManager.getInstance(listener.fragment.getActivity()).show();
        dialog.dismiss();
        // The deletion runs off the UI thread, and this handler continues without waiting for the
        // thread to finish.
        new Thread(new ForwardDeleteRunnable(this, selectedConversations)).start();
        actionMode.finish();
        ProgressDialogManager.getInstance(listener.fragment.getActivity()).dismiss();
    }
}
