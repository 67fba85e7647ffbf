/*
 * Creates a group chat off the UI thread. It creates a room named after the group, posts a "<name>
 * created." text message to it and invites the members. It then dismisses the progress dialog and
 * replaces the picker with GroupConversationActivity. A Smack or XMPP failure while creating the
 * room or sending the first message dismisses progress, shows an error dialog on the UI thread and
 * stops.
 */
package com.melteren.syna.view.selectcontactmessage;

import android.content.Intent;

import com.melteren.syna.view.components.progress.ProgressDialogManager;
import com.melteren.syna.view.conversation.conversationpage.activities.GroupConversationActivity;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.message.MessageManager;

class CreateGroupTask implements Runnable {
    final CreateGroupClickListener parent;
    private final String groupName;
    private final String[] members;

    CreateGroupTask(CreateGroupClickListener parent, String groupName, String[] members) {
        this.parent = parent;
        this.groupName = groupName;
        this.members = members;
    }

    @Override
    public void run() {

        String roomName;
        try {
            roomName = ChatRoomManager.getInstance(parent.activity).createRoom(groupName);
            try {
                // Waits 500 ms between creating the room and sending to it; an interruption is
                // only logged, and the task carries on.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MessageManager.getInstance(parent.activity.getApplicationContext()).sendGroupTextMessage(groupName + " created.", roomName);
        } catch (SmackException.NoResponseException e) {
            e.printStackTrace();
            ProgressDialogManager.getInstance(parent.activity.getDialogContext()).dismiss();
            parent.activity.runOnUiThread(new NoResponseErrorRunnable(this, e));
            return;
        } catch (SmackException e) {
            e.printStackTrace();
            ProgressDialogManager.getInstance(parent.activity.getDialogContext()).dismiss();
            parent.activity.runOnUiThread(new SmackErrorRunnable(this, e));
            return;
        } catch (XMPPException e) {
            e.printStackTrace();
            ProgressDialogManager.getInstance(parent.activity.getDialogContext()).dismiss();
            parent.activity.runOnUiThread(new XmppErrorRunnable(this, e));
            return;
        }

        // Invitations are skipped when no room name came back. A NotConnectedException is only
        // logged, so the conversation still opens.
        if (roomName != null) {
            try {
                ChatRoomManager.getInstance(parent.activity).inviteMembers(roomName, groupName, members);
            } catch (SmackException.NotConnectedException e) {
                e.printStackTrace();
            }
        }

        ProgressDialogManager.getInstance(parent.activity.getDialogContext()).dismiss();
        parent.activity.finish();
        parent.activity.overridePendingTransition(0, 0);
        Intent intent = new Intent(parent.activity, GroupConversationActivity.class);
        intent.putExtra("party", roomName);
        intent.putExtra("party_name", groupName);
        // The member count is the array length, so three selected contacts give 3.
        intent.putExtra("GroupMemberQty", members.length);
        parent.activity.startActivity(intent);
        parent.activity.overridePendingTransition(0, 0);
    }
}
