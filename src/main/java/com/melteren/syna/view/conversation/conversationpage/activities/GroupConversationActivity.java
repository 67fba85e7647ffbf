/*
 * Group chat screen built on MainConversationActivity: after the base setup it reads the room id,
 * the user's privilege and the room name from the intent, creates a VoiceMessageController for
 * that one room, and shows the text box unless the privilege forbids it. The options menu reflects
 * the room's mute setting from RoomTable.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.os.Bundle;
import android.view.Menu;

import com.melteren.syna.R;
import mobi.melteren.ott.core.logic.message.VoiceMessageController;
import mobi.melteren.ott.core.model.database.room.RoomTable;

public class GroupConversationActivity extends MainConversationActivity
{
    private int userPrivilege;

	@Override
	public void onBackPressed()
	{
		handleBack(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		isGroupChat = true;
		actionBar.setIcon(R.drawable.ic_action_social_group);

		if (getIntent().hasExtra("party") &&
                getIntent().getStringExtra("party") != null)
		{
            party = getIntent().getStringExtra("party");
		}

        if (getIntent().hasExtra("user_privilage")){
            // If the extra is absent the field stays 0; 23 is used only when the extra exists but
            // is not an int.
            userPrivilege = getIntent().getIntExtra("user_privilage", 23);
        }

        if (getIntent().hasExtra("party_name") &&
                getIntent().getStringExtra("party_name") != null) {
            partyName = getIntent().getStringExtra("party_name");
            try {
                setTitleHtml(actionBar , partyName);
            } catch (Exception e){
            }
        }

		messageController = new VoiceMessageController(activity, isGroupChat, new String[] {party});
        // Only a privilege of exactly 23 hides the text box, so an intent without the extra leaves
        // input enabled.
        if (userPrivilege != 23){
            showTextBoxFragment();
        }

		startBackgroundThreads();
		showConversationsFragment();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.menu_conversation_groupconversation, menu);
        groupMuteItem = menu.findItem(R.id.action_group_mute);
        if (RoomTable.isMuted(this, party)) {
            groupMuteItem.setChecked(true);
        } else {
            groupMuteItem.setChecked(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

}
