/*
 * Opens the conversation list's context menu for the long-pressed message view and returns true,
 * so the press is consumed.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

class MessageLongClickListener implements View.OnLongClickListener {

    final ConversationContainer.MessageAdapter adapter;


    MessageLongClickListener(ConversationContainer.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onLongClick(View v) {
        adapter.container.getListView().showContextMenuForChild(v);
        return true;
    }
}
