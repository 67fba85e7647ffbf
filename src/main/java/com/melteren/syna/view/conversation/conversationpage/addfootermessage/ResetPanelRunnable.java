/*
 * Posted 150 ms after the attach click when the keyboard was up; it opens the emoticon pane and
 * refreshes the text box panel state.
 */
package com.melteren.syna.view.conversation.conversationpage.addfootermessage;

class ResetPanelRunnable implements Runnable {
    final AddFooterMessageActivity activity;

    ResetPanelRunnable(AddFooterMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onEmoticonClick(null);
        activity.inputFragment.hideAttachPanel();
    }
}
