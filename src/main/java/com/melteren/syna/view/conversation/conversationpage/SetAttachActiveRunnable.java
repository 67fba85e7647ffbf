/*
 * Marks the attach panel as open and shows the remove icon, without calling the text box listener
 * the way a click does.
 */
package com.melteren.syna.view.conversation.conversationpage;

import com.melteren.syna.R;

class SetAttachActiveRunnable implements Runnable {

    final ConversationTextBoxFragment owner;

    SetAttachActiveRunnable(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.attachmentOpen = true;
        this.owner.attachButton.setImageResource(R.drawable.ic_action_content_remove_light_selector);
    }
}
