/*
 * Opens the extra pane as if its button were clicked with no view, then hides the emoticon pane
 * and the text box's attach panel.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.view.View;

class DelayedExtraPaneTask implements Runnable {
    final MainConversationActivity activity;

    DelayedExtraPaneTask(final MainConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onExtraClick((View) null);
        activity.hideEmoticonPane();
        activity.textBoxFragment.hideAttachPanel();
    }
}
