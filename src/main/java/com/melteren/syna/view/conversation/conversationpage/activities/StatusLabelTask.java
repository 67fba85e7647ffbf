/*
 * Background step of presence tracking that hands label updating to the observer's activity on the
 * UI thread, printing any exception instead of throwing it.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

class StatusLabelTask implements Runnable 
{
	final MainConversationActivity.PresenceObserver observer;
	
	StatusLabelTask(final MainConversationActivity.PresenceObserver observer)
	{
		this.observer = observer;
	}

	@Override
	public void run() 
	{
		try 
		{
			observer.activity.runOnUiThread(new StatusLabelUpdater(this));
		}catch( Exception e )
		{
			e.printStackTrace();
		}
	}
}
