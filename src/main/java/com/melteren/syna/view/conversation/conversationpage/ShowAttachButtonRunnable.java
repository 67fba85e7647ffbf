/*
 * Looks up the imageButton1 view, stores it in the owner's auxiliaryButton field, and shows it or
 * sets it to GONE. Unlike INVISIBLE, GONE also frees its layout space.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;
import android.widget.ImageButton;

import com.melteren.syna.R;

class ShowAttachButtonRunnable implements Runnable {

    final ConversationTextBoxFragment owner;
    private final boolean visible;

    ShowAttachButtonRunnable(ConversationTextBoxFragment owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    public void run() {
        owner.auxiliaryButton = (ImageButton) owner.rootView.findViewById(R.id.imageButton1);
        owner.auxiliaryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
