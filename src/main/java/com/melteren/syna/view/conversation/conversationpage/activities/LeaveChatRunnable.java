/*
 * Leaves the group chat identified by the activity's party through ChatRoomManager. It then
 * deletes that conversation from ConversationTable, dismisses the progress dialog and closes the
 * activity with no transition animation. Everything is reached through the activity field of the
 * LeaveConfirmClickListener passed in.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

class LeaveChatRunnable implements Runnable {
    final LeaveConfirmClickListener listener;

    LeaveChatRunnable(LeaveConfirmClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            ChatRoomManager.getInstance(listener.activity.getActivity()).leaveRoom(listener.activity.party);
        } catch (XMPPException e1) {
            e1.printStackTrace();
            ProgressDialogManager.getInstance(listener.activity.getActivity()).dismiss();
        } catch (SmackException e1) {
            e1.printStackTrace();
            ProgressDialogManager.getInstance(listener.activity.getActivity()).dismiss();
        }
        // This runs whether leaveRoom succeeded or threw an XMPPException or SmackException, so
        // the local conversation is always removed and the activity always finishes.
        ConversationTable.deleteConversation(listener.activity.getActivity(), listener.activity.party);
        ProgressDialogManager.getInstance(listener.activity.getActivity()).dismiss();
        listener.activity.finish();
        // Zero for both animations suppresses the closing transition.
        listener.activity.overridePendingTransition(0, 0);
    }
}
