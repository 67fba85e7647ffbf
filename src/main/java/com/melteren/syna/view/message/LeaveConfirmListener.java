/*
 * A click shows the shared progress dialog and dismisses the confirmation dialog, then starts a
 * new thread that runs this same object. run leaves the room, deletes the conversation, dismisses
 * the progress dialog and finishes the activity, in that order.
 */
package com.melteren.syna.view.message;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

/**
 * Leaves the group: the room is left on the chat server, its conversation deleted and the screen
 * closed.
 */
class LeaveConfirmListener implements View.OnClickListener, Runnable {
    final Activity activity;
    private final Dialog dialog;
    private final String partyId;

    LeaveConfirmListener(Activity activity, Dialog dialog, String partyId) {
        this.activity = activity;
        this.dialog = dialog;
        this.partyId = partyId;
    }

    @Override
    public void onClick(View v) {
        ProgressDialogManager.getInstance(activity).show();
        dialog.dismiss();
        new Thread(this).start();
    }

    @Override
    public void run() {
        try {
            ChatRoomManager.getInstance(activity).leaveRoom(partyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ConversationTable.deleteConversation(activity, partyId);
        ProgressDialogManager.getInstance(activity).dismiss();
        activity.finish();
        // Zero for both animations closes the screen with no transition.
        activity.overridePendingTransition(0, 0);
    }
}
