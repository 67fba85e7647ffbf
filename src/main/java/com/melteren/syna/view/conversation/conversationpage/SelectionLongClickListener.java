/*
 * Records a long press on a message selection by setting its longClicked flag. Returning false
 * leaves the press unconsumed, so other long-click handling still runs.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

class SelectionLongClickListener implements View.OnLongClickListener {

    final ConversationContainer.MessageAdapter adapter;
    private final ConversationContainer.MessageAdapter.MessageSelection selection;

    SelectionLongClickListener(ConversationContainer.MessageAdapter adapter,
                               ConversationContainer.MessageAdapter.MessageSelection selection) {
        this.adapter = adapter;
        this.selection = selection;
    }


    public boolean onLongClick(View v) {
        selection.longClicked = true;
        return false;
    }
}
