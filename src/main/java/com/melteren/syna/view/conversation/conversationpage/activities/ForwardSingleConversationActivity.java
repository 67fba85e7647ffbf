package com.melteren.syna.view.conversation.conversationpage.activities;

import android.os.Bundle;

/**
 * A one-to-one chat opened to pass a message on: on opening it sends the message given as
 * KEY_TO_FORWARD_MESSAGE (type 1, text) or the file at KEY_TO_FORWARD_MESSAGE_BIND_DATA (any
 * other type) to the chat's party.
 */
public class ForwardSingleConversationActivity extends SingleConversationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null && !isBlocked) {
            if (getIntent().getIntExtra("KEY_TO_FORWARD_MESSAGE_TYPE", 1) == 1) {
                sendText(party, getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE"));
            } else {
                sendFileMessage("", getIntent().getStringExtra("KEY_TO_FORWARD_MESSAGE_BIND_DATA"));
            }
        }
    }
}
