/*
 * One-to-one chat screen: the peer comes from the party extra or, failing that, from the intent's
 * data URI, and a non-group VoiceMessageController is built for it. A party that is not all digits
 * makes the screen read-only, which hides the text box and picks a different options menu.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;

import com.melteren.syna.R;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.logic.message.VoiceMessageController;

public class SingleConversationActivity extends MainConversationActivity {

    @Override
    public void onBackPressed() {
        handleBack(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isGroupChat = false;
        actionBar.setIcon(R.drawable.ic_action_social_chat);
        final Uri data = getIntent().getData();

        if (getIntent().hasExtra("party") &&
                getIntent().getStringExtra("party") != null) {
            party = getIntent().getStringExtra("party");
            // An all-digit party such as 12345 is resolved through PhoneNumberHelper; any other
            // text, including one with a + sign, is kept as is and marks the screen blocked.
            if (party.matches("[0-9]+")) {

                party = PhoneNumberHelper.getInstance().resolveParty(activity, party);

                isBlocked = false;
            } else {
                isBlocked = true;
            }
        } else {
            // Without the extra the intent must carry data, since getData() is dereferenced here;
            // for a tel: URI the scheme-specific part is the number.
            party = PhoneNumberHelper.getInstance().resolveParty(activity, data.getSchemeSpecificPart());
        }
        messageController = new VoiceMessageController(activity, isGroupChat, new String[]{party});

        if (isBlocked) {
            setTitleHtml(actionBar, party);
            actionBar.setSubtitle(null);
        } else {
            showTextBoxFragment();
        }

        startBackgroundThreads();
        showConversationsFragment();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        if (isBlocked) {
            inflater.inflate(R.menu.menu_conversation_singleconversation_serverpage, menu);
        } else {
            inflater.inflate(R.menu.menu_conversation_singleconversation, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }
}
