/*
 * Forwards every broadcast it receives to EventDispatcher as event 5, whatever the intent's
 * action.
 */
package com.melteren.syna.logic.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melteren.syna.logic.EventDispatcher;

public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 5: boot completed event
		EventDispatcher.dispatch(context,
				5);
	}

}
