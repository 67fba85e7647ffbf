package com.melteren.syna.view.conversation.conversationpage;

import android.view.View;
import android.widget.ImageButton;

import com.melteren.syna.R;

/**
 * Looks up the view with id imageButton2, stores it in emoticonButton, and shows or removes it.
 */
class ShowEmoticonButtonRunnable implements Runnable {

    final ConversationTextBoxFragment owner;
    private final boolean visible;

    ShowEmoticonButtonRunnable(ConversationTextBoxFragment owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    public void run() {

        owner.emoticonButton = (ImageButton) owner.rootView.findViewById(R.id.imageButton2);
        // GONE rather than INVISIBLE, so the hidden button takes no space in the layout.
        owner.emoticonButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
