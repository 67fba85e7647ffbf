package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

/**
 * Click listener that ignores clicks.
 */
class NoOpClickListener implements View.OnClickListener {

    final ConversationContainer.MessageAdapter item;


    NoOpClickListener(ConversationContainer.MessageAdapter item) {
        this.item = item;
    }

    public void onClick(View v) {
    }
}
