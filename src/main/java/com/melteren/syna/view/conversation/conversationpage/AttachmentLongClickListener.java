/*
 * Turns a long press on an attachment view into the conversation list's context menu for that
 * child view. Returning true consumes the press.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

class AttachmentLongClickListener implements View.OnLongClickListener {

    final ConversationContainer.MessageAdapter adapter;


    AttachmentLongClickListener(ConversationContainer.MessageAdapter adapter) {
        this.adapter = adapter;
    }

    public boolean onLongClick(View v) {
        adapter.container.getListView().showContextMenuForChild(v);
        return true;
    }
}
