/*
 * Click listener that stores the adapter but has an empty onClick, so clicks are ignored.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

class PlaceholderClickListener implements View.OnClickListener {

    final ConversationContainer.MessageAdapter adapter;

    PlaceholderClickListener(ConversationContainer.MessageAdapter adapter) {
        this.adapter = adapter;
    }


    public void onClick(View v) {
    }
}
