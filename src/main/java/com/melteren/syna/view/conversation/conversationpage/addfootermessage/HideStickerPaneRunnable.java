/*
 * Posted by onKeyboardShown: marks the keyboard visible, hides the emoticon pane without
 * animation, then refreshes and re-enables the text box so typing continues.
 */
package com.melteren.syna.view.conversation.conversationpage.addfootermessage;

import android.widget.RelativeLayout;

class HideStickerPaneRunnable implements Runnable {
    final AddFooterMessageActivity activity;

    HideStickerPaneRunnable(AddFooterMessageActivity __activity) {
        activity = __activity;
    }

    @Override
    public void run() {
        activity.keyboardVisible = true;
        activity.emoticonLayout.setVisibility(RelativeLayout.GONE);
        activity.inputFragment.hideAttachPanel();
        activity.inputFragment.enableInput();
    }
}
