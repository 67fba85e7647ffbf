/*
 * Touch filter for message rows that keeps the release ending a long click from reaching the view,
 * using a selection state shared with the adapter.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class PaneTouchListener implements View.OnTouchListener
{
	final ConversationContainer.MessageAdapter adapter;
	private final ConversationContainer.MessageAdapter.MessageSelection state;

	PaneTouchListener(
	final ConversationContainer.MessageAdapter adapter
	, final ConversationContainer.MessageAdapter.MessageSelection state)
	{
		this.adapter = adapter;
		this.state = state;
	}

	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouch(View view, MotionEvent event) 
	{
    	boolean consumed = true;
    	
    	// After a long click the UP is swallowed and the flag reset; any other event, with DOWN
    	// first clearing a stale flag, goes to the view and its result is returned.
    	if (event.getAction() == MotionEvent.ACTION_UP
    	&& state.longClicked)
    		state.longClicked = false;
    	else 
    	{
    		if (event.getAction() == MotionEvent.ACTION_DOWN)
    			state.longClicked = false;
    		consumed = view.onTouchEvent(event); 
    	}
 		return consumed;
	}
}
