/*
 * Handles taps on a message action button. For action types 1 and 5 it sends the stored bytes as
 * text through the conversation listener and marks the message replied, and other types are
 * ignored.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

class MessageActionClickListener implements View.OnClickListener {

    final ConversationContainer.MessageAdapter adapter;

    private final int actionType;
    private final byte[] data;
    private final int messageId;

    MessageActionClickListener(ConversationContainer.MessageAdapter adapter, int actionType, byte[] data, int messageId) {
        this.adapter = adapter;

        this.actionType = actionType;
        this.data = data;
        this.messageId = messageId;
    }


    public void onClick(View v) {
        switch (actionType) {
            case 1:
            case 5:
                // new String(data) decodes the bytes with the platform default charset. The
                // replied flag is written only after the send call returns without throwing.
                adapter.container.conversationListener.sendPushText(new String(data));

                ConversationTable.markReplied(adapter.container.getActivity(), messageId);

                break;

            default:
                break;
        }
    }
}
