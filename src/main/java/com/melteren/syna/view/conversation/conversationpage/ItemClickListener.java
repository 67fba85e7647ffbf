/*
 * Item click handler for the conversation list. Its onItemClick is empty, so a tap on a row itself
 * triggers nothing here.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final ConversationContainer page;

    ItemClickListener(ConversationContainer page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
