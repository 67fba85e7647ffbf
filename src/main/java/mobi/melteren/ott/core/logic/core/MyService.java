/*
 * An Android service that keeps the CPU and Wi-Fi awake while it runs and does its start-up work
 * on background threads. Each start command hands the intent to a low-priority thread and starts a
 * ContextInitThread. handleIntent takes both locks and then reads a caller code from the intent.
 * The locks are static, so they are created once per process and shared by every instance;
 * onDestroy releases them and shuts CoreManager down. Binding returns a ServiceBinder that wraps
 * this instance.
 */
package mobi.melteren.ott.core.logic.core;

import android.app.Service;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import mobi.melteren.ott.core.setup.DataMigrator;
import mobi.melteren.ott.core.logic.StatusNotifier;
import mobi.melteren.ott.core.logic.controller.ServiceCallback;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

public class MyService extends Service implements ServiceCallback {
    public static CoreManager controller;
    /**
     * Static and lazily created in acquireLocks, so they outlive any single service instance; they
     * stay null until the first acquireLocks call.
     */
    private static PowerManager.WakeLock wakeLock = null;
    private static WifiManager.WifiLock wifiLock = null;
    private WifiManager wifiManager;
    private PowerManager powerManager;
    private int caller;
    ServiceCallback listener = new CallbackAdapter(this);

    private void acquireLocks() {
        Log.d("ManagerService", "accuireLocks");
        // Each lock is created only on the first call; later calls reuse the existing object.
        if (wakeLock == null) {
            powerManager = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "PowerManagerWakeLock");

        }

        if (wifiLock == null) {
            wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock("SynaWifiTag");
        }

        // The isHeld check skips a second acquire. With reference counting turned off, one release
        // in onDestroy frees the lock however many times it was acquired.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
            wakeLock.setReferenceCounted(false);
        }

        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
            wifiLock.setReferenceCounted(false);
        }

    }

    // Runs each restore step in turn while the account is still not registered.
    final void ensureRegistered() {
        // The first-run flag is read again before each step, so if a step leaves it cleared, the
        // remaining steps are skipped.
        if (UserPreferences.getInstance(getApplicationContext()).isFirstRun()) {
            try {
                DataMigrator.restoreSession(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (UserPreferences.getInstance(getApplicationContext()).isFirstRun()) {
            try {

                DataMigrator.restorePreferences(getApplicationContext());
            } catch (ClassCastException e) {

                //ignore silently
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (UserPreferences.getInstance(getApplicationContext()).isFirstRun()) {
            try {

                DataMigrator.restoreDatabase(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onReady() {

    }

    public void handleIntent(Intent intent) {
        Log.d("ManagerService", "onHandleIntent");
        // The locks are taken before the null check, so a sticky restart that delivers a null
        // intent still holds them.
        acquireLocks();

        if (intent == null) {
            Log.d("ManagerService", "Event is null");
            return;
        } else {
            // The value is 0 when the extra is absent.
            caller = intent.getIntExtra("com.melteren.sipclient.logic.core.MyService.CALLER", 0);
            switch (caller) {
                default:
                    break;
            }
        }

    }

    @Override
    public void onMessage(String message, int code) {
    }

    @Override
    public void refresh() {
        // Failures are only printed, so refresh never throws back to its caller.
        try {
            StatusNotifier.sendStatus(this.getApplicationContext(), 3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder<MyService>(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null checks cover a service destroyed before acquireLocks ever ran.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        // A failing shutdown is caught so that onDestroy still completes.
        try {
            CoreManager.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // The intent is handled off the main thread, at minimum priority.
            Thread thread = new Thread(new IntentHandlerTask(this, intent));
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Every start command starts another ContextInitThread.
            ContextInitThread contextInitThread = new ContextInitThread(this);
            contextInitThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // With START_STICKY the system recreates the service after it is killed and calls
        // onStartCommand again, possibly with a null intent.
        return Service.START_STICKY;
    }


    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);

    }

}
