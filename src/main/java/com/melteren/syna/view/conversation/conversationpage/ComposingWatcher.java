/*
 * Reports typing activity from the message box to the conversation: every text change sends
 * COMPOSING through the text box fragment's listener and restarts a one-shot five-second timer
 * that runs PausedStateTask with this watcher.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

import mobi.melteren.ott.asmackengine.chat.ChatService.ChatPacket;

class ComposingWatcher implements TextWatcher 
{
	final ConversationTextBoxFragment textBox;
	Timer timer;

	ComposingWatcher(ConversationTextBoxFragment textBox) 
	{
		this.textBox = textBox;
	}
	
	@Override
	public void afterTextChanged(Editable s) { }
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override public void onTextChanged
	(
	CharSequence s, 
	int start, 
	int before,
	int count
	) 
	{
        textBox.textBoxListener.onComposingStateChanged(ChatPacket.COMPOSING);
		
		// The last change's timer is cancelled, so PAUSED goes 5000 ms after the last change.
		if( timer != null )
		{
			timer.cancel();
			timer.purge();
		}

		// A new Timer is made each time because a cancelled Timer cannot schedule further tasks.
		timer = new Timer();
		timer.schedule(new PausedStateTask(this), 5 * 1000);
	}
}
