/*
 * Shows the activity's emoticon, extra and push-to-talk fragments, in that order, when run.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

class InitViewsTask implements Runnable {
    final MainConversationActivity activity;

    InitViewsTask(final MainConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showEmoticonFragment();
        activity.showExtraFragment();
        activity.showPushToTalkFragment();
    }
}
