/*
 * Compares the active network with the type and subtype last stored in EventDispatcher's static
 * fields. A type change dispatches 1, while a subtype change or no network dispatches 2. If both
 * match, nothing is dispatched. For example, moving from wifi to mobile dispatches 1 and stores
 * the mobile values.
 */
package com.melteren.syna.logic.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.melteren.syna.logic.EventDispatcher;
import mobi.melteren.util.NetworkUtils;

public class ConnectionChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// 1: network type changed, 2: network subtype changed
		NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
		// With no active network the stored values are left alone, so the next network is compared
		// with the last one seen.
		if (info == null)
			EventDispatcher.dispatch(context,
					2);
		else {
			if (info.getType() != EventDispatcher
					.connectionType)
				EventDispatcher.dispatch(context,
						1);
			else if (info.getSubtype() == EventDispatcher
					.connectionSubtype)
				return;
			else
				EventDispatcher.dispatch(
						context,
						2);
			// The new values are stored only after dispatching, so this broadcast is compared
			// against the previous network.
			EventDispatcher.connectionType = info.getType();
			EventDispatcher.connectionSubtype = info.getSubtype();
		}

	}

}
