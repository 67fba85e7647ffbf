package com.melteren.syna.view.conversation.conversationpage.activities;

class TimeoutRunnable implements Runnable 
{
	final MainConversationActivity.PresenceObserver task;
	
	TimeoutRunnable(final MainConversationActivity.PresenceObserver task)
	{
		this.task = task;
	}

	@Override
	public void run() 
	{
		// Exceptions thrown while posting are printed and not rethrown, so the calling thread
		// keeps running.
		try 
		{
			task.activity.runOnUiThread(new StatusLabelUpdater(this));
		}catch( Exception e )
		{
			e.printStackTrace();
		}
	}
}
