/*
 * Leaves the group chat identified by the activity's party through ChatRoomManager. It then
 * deletes that conversation from ConversationTable, dismisses the progress dialog and closes the
 * activity with no transition animation. Everything is reached through the activity field of the
 * DialogDismissClickListener passed in.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

class LeaveChatRunnable implements Runnable {
    final DialogDismissClickListener dialogDismissClickListener;

    LeaveChatRunnable(DialogDismissClickListener __dialogDismissClickListener) {
        dialogDismissClickListener = __dialogDismissClickListener;
    }

    @Override
    public void run() {
        try {
            ChatRoomManager.getInstance(dialogDismissClickListener.activity.getActivity()).leaveRoom(dialogDismissClickListener.activity.party);
        } catch (XMPPException e1) {
            e1.printStackTrace();
            ProgressDialogManager.getInstance(dialogDismissClickListener.activity.getActivity()).dismiss();
        } catch (SmackException e1) {
            e1.printStackTrace();
            ProgressDialogManager.getInstance(dialogDismissClickListener.activity.getActivity()).dismiss();
        }
        // This runs whether leaveRoom succeeded or threw an XMPPException or SmackException, so
        // the local conversation is always removed and the activity always finishes.
        ConversationTable.deleteConversation(dialogDismissClickListener.activity.getActivity(), dialogDismissClickListener.activity.party);
        ProgressDialogManager.getInstance(dialogDismissClickListener.activity.getActivity()).dismiss();
        dialogDismissClickListener.activity.finish();
        // Zero for both animations suppresses the closing transition.
        dialogDismissClickListener.activity.overridePendingTransition(0, 0);
    }
}
