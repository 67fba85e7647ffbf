/*
 * Reads the message type and data from the starting intent, then shows the forward
 * ConversationListFragment. When the list calls forwardTo, sending starts on a background thread
 * while the chosen chat's screen opens and this one finishes. ForwardSendTask reads messageType
 * and bindData from the activity; onCreate sets both before the list can exist.
 */
package com.melteren.syna.view.forward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.melteren.syna.R;
import com.melteren.syna.view.conversation.conversationpage.activities.GroupConversationActivity;
import com.melteren.syna.view.conversation.conversationpage.activities.SingleConversationActivity;

import mobi.melteren.ott.core.logic.message.MessageManager;

/**
 * Forwards a message: the user picks a chat, the message (KEY_TO_FORWARD_MESSAGE_BIND_DATA: the
 * text, or the file's path for a file of type KEY_TO_FORWARD_MESSAGE_TYPE other than 1) is sent to
 * it, and the chat opens.
 */
public class ForwardActivity extends FragmentActivity {

    int messageType;
    String bindData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forward_activity);
        setTitle(R.string.conv_forward_to);
        // A missing type defaults to 1, so the data is sent as text.
        messageType = getIntent().getIntExtra("KEY_TO_FORWARD_MESSAGE_TYPE", 1);
        bindData = getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA");
        // After recreation the fragment manager restores the list itself; replacing only on a
        // first create avoids a fresh fragment.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.forward_frame, new ConversationListFragment());
            ft.commit();
        }
    }

    void forwardTo(String party, String name, boolean group) {
        // The send is not awaited, so the chat opens straight away.
        new Thread(new ForwardSendTask(this, party, group)).start();
        // The row's group flag picks the group or single conversation screen.
        Intent intent = new Intent(this, group ? GroupConversationActivity.class : SingleConversationActivity.class);
        intent.putExtra("party", party);
        intent.putExtra("party_name", name);
        startActivity(intent);
        // finish comes after startActivity, so the forward screen leaves the back stack and Back
        // from the chat skips it.
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Sends the forwarded text or file to the chosen chat.
     */
    static class ForwardSendTask implements Runnable {
        final ForwardActivity activity;
        final String party;
        final boolean group;

        ForwardSendTask(ForwardActivity activity, String party, boolean group) {
            this.activity = activity;
            this.party = party;
            this.group = group;
        }

        @Override
        public void run() {
            MessageManager manager = MessageManager.getInstance(activity.getApplicationContext());
            // Any type other than 1 is sent as a file, with bindData as its path and an empty
            // first argument. Type 1 is text, sent as a group or simple message according to the
            // group flag.
            if (activity.messageType != 1) {
                manager.sendFile("", activity.bindData, party, group);
            } else if (group) {
                manager.sendGroupTextMessage(activity.bindData, party);
            } else {
                manager.sendSimpleTextMessage(activity.bindData, party);
            }
        }
    }
}
