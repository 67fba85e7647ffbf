package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

/**
 * Click listener that ignores clicks.
 */
class PlaceholderClickListener implements View.OnClickListener {

    final ConversationContainer.MessageAdapter item;

    PlaceholderClickListener(ConversationContainer.MessageAdapter item) {
        this.item = item;
    }


    public void onClick(View v) {
    }
}
