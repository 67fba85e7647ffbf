/*
 * Turns event intents into connection state changes, where an int extra names what happened.
 * Nothing runs unless automatic time and automatic time zone are both on. Otherwise a partial wake
 * lock and a wifi lock are taken and the event is logged; while logged out, only events 3, 7 and 9
 * go further. Those that go on create the keep-alive scheduler and connection manager, then set
 * the connection active or inactive, or deactivate. Both locks are static, so every instance of
 * the service shares them.
 */
package com.melteren.syna.logic.core;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.Log;

import com.melteren.syna.logic.message.TransmitterService;
import mobi.melteren.ott.core.logic.ServiceManager;
import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.logic.core.NotificationService;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.room.RoomTable;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.util.TimeUtils;

public class ManagerService extends IntentService {
	private static PowerManager.WakeLock wakeLock = null;
	private static WifiManager.WifiLock wifiLock = null;
	private PowerManager powerManager;
	private WifiManager wifiManager;
	private int eventType;

	public ManagerService() {
		super("Syna Manager Service");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Log.d("ManagerService", "onHandleIntent");
		// Returns before taking any lock, so a device set to manual time does no work at all.
		if (!TimeUtils.isAutoTimeEnabled(getApplicationContext())
				|| !TimeUtils.isAutoTimeZoneEnabled(getApplicationContext())) {
			Log.d("ManagerService", "Wrong date and time.");
			return;
		}
		// Locks are taken even for a null or unknown intent, and they stay held until onDestroy or
		// deactivate releases them.
		acquireLocks();

		if (intent == null) {
			Log.d("ManagerService", "Event is null");
		} else {

			// A missing extra gives 0, which matches no case. It is logged as unknown and, unless
			// logged out, only sets up the scheduler and connection manager.
			eventType = intent.getIntExtra(
					"com.melteren.sipclient.logic.core.ManagerService.CALLER", 0);
			switch (eventType) {
			case 6:
				Log.e("ManagerService", "Event : BR_KEEP_ALIVE_HANDLER");
				break;
			case 1:
				Log.e("ManagerService", "Event : BR_NETWORK_TYPE_CHANGE");
				break;
			case 2:
				Log.e("ManagerService", "Event : BR_NETWORK_SUB_TYPE_CHANGE");
				break;
			case 8:
				Log.e("ManagerService", "Event : BR_SCREEN_ON");
				break;
			case 5:
				Log.e("ManagerService", "Event : BR_ON_BOOT");
				break;
			case 4:
				Log.e("ManagerService", "Event : TIMER");
				break;
			case 7:
				Log.e("ManagerService", "Event : ACTIVITY_EXIT");
				break;
			case 3:
				Log.e("ManagerService", "Event : ACTIVITY_FIRST_RUN");
				break;
			case 9:
				Log.e("ManagerService", "Event : DE_ACTIVATE");
				break;
			default:
				Log.d("ManagerService", "Unknown event : " + eventType);
				break;
			}

			// While inactive only the first run, exit and deactivate events are handled
			if (UserPreferences.getInstance(getApplicationContext()).isLoggedOut()) {
				// First run (3) clears the logged-out flag and carries on. Exit (7) and deactivate
				// (9) carry on with the flag still set. Any other event, for example a keep-alive
				// (6), ends here.
				if (eventType == 3) {
					UserPreferences.getInstance(getApplicationContext()).setLoggedOut(false);
				} else if (eventType != 7
						&& eventType != 9) {
					return;
				}
			}
			// The returned instance is unused here; only the getInstance call matters.
			KeepAliveScheduler.getInstance(getApplicationContext());
			ConnectionManager.initialize(getApplicationContext());
			switch (eventType) {
			case 6:
				// A keep-alive both schedules the next keep-alive and marks the connection active.
				KeepAliveScheduler.getInstance(getApplicationContext()).reschedule();
				ConnectionManager.setActive(true);
				break;
			case 1:
				ConnectionManager.setActive(true);
				break;
			case 2:
				ConnectionManager.setActive(true);
				break;
			case 8:
				ConnectionManager.setActive(true);
				break;
			case 5:
				// Boot is the only event that sets the connection inactive.
				ConnectionManager.setActive(false);
				break;
			case 4:
				ConnectionManager.setActive(true);
				break;
			case 7:
				// Exit keeps the stored data, while deactivate (9) also wipes it.
				deactivate(false);
				break;
			case 3:
				ConnectionManager.setActive(true);
				break;
			case 9:
				deactivate(true);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * The logged-out flag is set first because releaseLocks checks it, so both locks are released
	 * here. It also makes onHandleIntent turn away later events other than 3. Cancelling the
	 * scheduler stops further keep-alive events.
	 */
	private void deactivate(boolean clearData) {
			Log.d("ManagerService", "exit deActive "+clearData);
			UserPreferences.getInstance(getApplicationContext()).setLoggedOut(true);
			KeepAliveScheduler.getInstance(getApplicationContext()).cancel();
			releaseLocks();

			// Stops the background services and takes the connections down.
			ServiceManager.exit(getApplicationContext());

			// Stored settings, conversations, contacts, records and attachments are wiped.
			if(clearData){
				UserPreferences.getInstance(getApplicationContext()).clear();
				ConversationTable.clear(getApplicationContext());
				ContentTable.clear(getApplicationContext());
				ContactTable.clear(getApplicationContext());
				RoomTable.clear(getApplicationContext());
			}
			
		((NotificationManager) getApplicationContext().getSystemService(
				NOTIFICATION_SERVICE)).cancelAll();

			// Exceptions from stopping a service are swallowed so the rest of the shutdown still
			// runs.
			try {
				getApplicationContext().stopService(
						new Intent(getApplicationContext(),NotificationService.class));
			} catch (Exception e) {
			}

			 try {
				 getApplicationContext().stopService(
				 new Intent(getApplicationContext(),TransmitterService.class));
			 } catch (Exception e) {
			 }
		((NotificationManager) getApplicationContext().getSystemService(
				NOTIFICATION_SERVICE)).cancelAll();

		// ShutdownTask runs on its own thread at minimum priority, so this method returns without
		// waiting for it.
		Thread thread = new Thread(new ShutdownTask(this));
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
	}

	/**
	 * Each lock is created once per process and reused by later service instances. The isHeld
	 * checks keep a held lock from being acquired again. Turning reference counting off after
	 * acquiring means a single release frees the lock.
	 */
	private void acquireLocks() {
		Log.d("ManagerService", "accuireLocks");
		if (wakeLock == null) {
			powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
					"PowerManagerWakeLock");
		}
		if (wifiLock == null) {
			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			wifiLock = wifiManager.createWifiLock("SynaWifiTag");
		}
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
			wakeLock.setReferenceCounted(false);
		}
		if (!wifiLock.isHeld()) {
			wifiLock.acquire();
			wifiLock.setReferenceCounted(false);
		}
	}

	/**
	 * This runs on every onDestroy, so the wake lock is dropped each time the service stops, while
	 * the wifi lock can outlive a run of the service.
	 */
	private void releaseLocks() {
		Log.d("ManagerService", "releaseLocks");
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		// The wifi lock is only released while the app is inactive (after an exit or deactivation)
		if (UserPreferences.getInstance(getApplicationContext()).isLoggedOut()) {
			if (wifiLock != null && wifiLock.isHeld()) {
				wifiLock.release();
			}
		}
	}

	@Override
	public void onDestroy() {
		Log.d("ManagerService", "onDestroy");
		releaseLocks();
		super.onDestroy();
	}

}
