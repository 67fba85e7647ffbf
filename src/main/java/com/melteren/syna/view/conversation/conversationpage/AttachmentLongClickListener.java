package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

/**
 * Long press on an attachment opens the list's context menu.
 */
class AttachmentLongClickListener implements View.OnLongClickListener {

    final ConversationContainer.MessageAdapter item;


    AttachmentLongClickListener(ConversationContainer.MessageAdapter item) {
        this.item = item;
    }

    public boolean onLongClick(View v) {
        item.container.getListView().showContextMenuForChild(v);
        return true;
    }
}
