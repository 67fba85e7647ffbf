/*
 * Keeps the owning text box fragment's emoticon toggle in step with clicks: each click flips
 * emoticonOpen, swaps the smile and grin icons, and tells the text box listener.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;

import com.melteren.syna.R;

class EmoticonToggleClickListener implements View.OnClickListener {

    final ConversationTextBoxFragment owner;

    EmoticonToggleClickListener(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // Both branches call the same onEmojiClicked, so the listener has to read emoticonOpen to
        // learn which way the toggle went, and the flag is set before the call.
        if (owner.emoticonOpen) {
            owner.emoticonOpen = false;
            owner.emoticonButton.setImageResource(R.drawable.ic_action_emoticon_smile_light_selector);
            owner.textBoxListener.onEmojiClicked();
        } else {
            owner.emoticonOpen = true;
            owner.emoticonButton.setImageResource(R.drawable.ic_action_emoticon_grin_light_selector);
            owner.textBoxListener.onEmojiClicked();
        }
    }
}
