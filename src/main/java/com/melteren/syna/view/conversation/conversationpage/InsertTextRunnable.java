/*
 * Puts the given text, after emoticon parsing, into the message box, replacing the current
 * selection or inserting at the cursor when nothing is selected.
 */
package com.melteren.syna.view.conversation.conversationpage;

import com.melteren.syna.view.tools.emoticon.EmoticonParser;

class InsertTextRunnable implements Runnable {

    final ConversationTextBoxFragment holder;
    private final String text;

    InsertTextRunnable(ConversationTextBoxFragment holder, String text) {
        this.holder = holder;
        this.text = text;
    }

    public void run() {
        // Selection offsets can be -1, so both are clamped to 0. Min and max then order them
        // because a backward selection has start after end. For example, start 7 and end 3
        // replaces the range 3 to 7.
        int start = Math.max(holder.messageEditText.getSelectionStart(), 0);
        int end = Math.max(holder.messageEditText.getSelectionEnd(), 0);
        holder.messageEditText.getText().
                replace(Math.min(start, end), Math.max(start, end),
                        EmoticonParser.getInstance(holder.getActivity()).parse(holder.getActivity(), this.text, false), 0, this.text.length());
    }
}
