/*
 * Marks the emoticon panel as closed and restores the smile icon, without notifying the text box
 * listener the way a click does.
 */
package com.melteren.syna.view.conversation.conversationpage;

import com.melteren.syna.R;

class SetEmoticonIdleRunnable implements Runnable {

    final ConversationTextBoxFragment owner;

    SetEmoticonIdleRunnable(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.emoticonOpen = false;
        this.owner.emoticonButton.setImageResource(R.drawable.ic_action_emoticon_smile_light_selector);
    }
}
