/*
 * Marks the emoticon panel as open and shows the grin icon, without notifying the text box
 * listener the way a click does.
 */
package com.melteren.syna.view.conversation.conversationpage;

import com.melteren.syna.R;

class SetEmoticonActiveRunnable implements Runnable {

    final ConversationTextBoxFragment owner;

    SetEmoticonActiveRunnable(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.emoticonOpen = true;
        this.owner.emoticonButton.setImageResource(R.drawable.ic_action_emoticon_grin_light_selector);
    }
}
