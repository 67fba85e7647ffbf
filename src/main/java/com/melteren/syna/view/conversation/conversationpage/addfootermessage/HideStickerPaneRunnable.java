/*
 * Posted by onKeyboardShown: marks the keyboard visible, hides the emoticon pane without
 * animation, then marks the text box's attach and emoji panels closed.
 */
package com.melteren.syna.view.conversation.conversationpage.addfootermessage;

import android.widget.RelativeLayout;

class HideStickerPaneRunnable implements Runnable {
    final AddFooterMessageActivity activity;

    HideStickerPaneRunnable(AddFooterMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.keyboardVisible = true;
        activity.emoticonLayout.setVisibility(RelativeLayout.GONE);
        activity.inputFragment.hideAttachPanel();
        activity.inputFragment.hideEmojiPanel();
    }
}
