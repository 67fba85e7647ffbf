/*
 * Handles clicks on the emoticon grid: it reads the clicked item, which is the emoticon's text,
 * from the grid's adapter and hands it to the pane.
 */
package com.melteren.syna.view.conversation.conversationpage.emoticon;

import android.view.View;
import android.widget.AdapterView;

/**
 * Passes the picked emoticon's text to the pane.
 */
class EmoticonClickListener implements AdapterView.OnItemClickListener {
    final EmoticonFragment pane;

    EmoticonClickListener(EmoticonFragment pane) {
        this.pane = pane;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the pane's grid uses an EmoticonAdapter of Strings.
        pane.onEmoticonPicked((String) parent.getAdapter().getItem(position));
    }
}
