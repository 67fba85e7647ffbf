/*
 * Forces the attach toggle back to closed by clearing the flag and restoring the add icon. Unlike
 * a click, it does not notify the text box listener.
 */
package com.melteren.syna.view.conversation.conversationpage;

import com.melteren.syna.R;

class ResetAttachIconRunnable implements Runnable {

    final ConversationTextBoxFragment owner;

    ResetAttachIconRunnable(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.attachmentOpen = false;
        this.owner.attachButton.setImageResource(R.drawable.ic_action_content_new_light_selector);
    }
}
