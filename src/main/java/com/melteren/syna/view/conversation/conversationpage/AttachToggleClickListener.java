/*
 * Keeps the owning text box fragment's attach toggle in step with clicks: each click flips
 * attachmentOpen, swaps the attach button icon to match, and tells the text box listener.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

import com.melteren.syna.R;

class AttachToggleClickListener implements View.OnClickListener {

    final ConversationTextBoxFragment owner;

    AttachToggleClickListener(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Both branches call the same onAttachClicked, so the listener has to read attachmentOpen
        // to learn the new state, and the flag is already flipped when it runs.
        if (owner.attachmentOpen) {
            owner.attachmentOpen = false;
            owner.attachButton.setImageResource(R.drawable.ic_action_content_new_light_selector);
            owner.textBoxListener.onAttachClicked();
        } else {
            owner.attachmentOpen = true;
            owner.attachButton.setImageResource(R.drawable.ic_action_content_remove_light_selector);
            owner.textBoxListener.onAttachClicked();
        }
    }
}
