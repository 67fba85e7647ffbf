package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

/**
 * Long press opens the list's context menu for the pressed message view.
 */
class MessageLongClickListener implements View.OnLongClickListener {

    final ConversationContainer.MessageAdapter item;


    MessageLongClickListener(ConversationContainer.MessageAdapter item) {
        this.item = item;
    }

    public boolean onLongClick(View v) {
        item.container.getListView().showContextMenuForChild(v);
        // True consumes the press so no click follows it.
        return true;
    }
}
