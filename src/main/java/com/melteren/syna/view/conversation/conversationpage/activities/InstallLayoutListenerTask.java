/*
 * A Runnable that holds the conversation activity and calls its installLayoutListener when run, so
 * the call can be handed to any thread or queue that takes Runnables.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

/**
 * Re-installs the activity's layout listener when run.
 */
class InstallLayoutListenerTask implements Runnable
{
	final MainConversationActivity activity;

	InstallLayoutListenerTask
    (
    final MainConversationActivity activity
    ) {
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.installLayoutListener();
	}
}
