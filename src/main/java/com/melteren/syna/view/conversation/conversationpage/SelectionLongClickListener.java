package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

/**
 * Records a long press on the selection and lets it continue.
 */
class SelectionLongClickListener implements View.OnLongClickListener {

    final ConversationContainer.MessageAdapter item;
    private final ConversationContainer.MessageAdapter.MessageSelection selection;

    SelectionLongClickListener(ConversationContainer.MessageAdapter item,
                               ConversationContainer.MessageAdapter.MessageSelection sel) {
        this.item = item;
        this.selection = sel;
    }


    public boolean onLongClick(View v) {
        selection.longClicked = true;
        // False leaves the press unconsumed so other handlers still see it.
        return false;
    }
}
