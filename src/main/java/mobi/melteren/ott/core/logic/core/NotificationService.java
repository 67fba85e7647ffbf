/*
 * Sticky Android service that holds wake and Wi-Fi locks and drives ConnectionManager. onCreate
 * sets up the contact, SIP, call, message and history subsystems; each onStartCommand then hands
 * the intent to a worker that takes the locks and, for caller code 10, initializes the connection,
 * while a second worker reactivates the manager. The StatusListener onStop callback and onDestroy
 * also reactivate ConnectionManager, creating it first if needed. Locks and flags are static, so
 * they are shared across service instances.
 */
package mobi.melteren.ott.core.logic.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.logic.core.entry.NamedRecord;
import mobi.melteren.ott.core.logic.core.entry.SimpleRecord;
import mobi.melteren.ott.core.logic.message.MessageManager;
import mobi.melteren.ott.core.logic.message.TransmitterService;
import mobi.melteren.ott.core.logic.messaging.StatusListener;
import mobi.melteren.ott.core.logic.sip.SipEngine;
import mobi.melteren.ott.core.logic.sip.SipManager;
import mobi.melteren.ott.core.sync.ContactSynchronizer;

import org.linphone.CallManager;

public class NotificationService extends Service implements StatusListener {

    public static ArrayList<NamedRecord> chatConfigs = new ArrayList<NamedRecord>();
    public static ArrayList<SimpleRecord> voipConfigs = new ArrayList<SimpleRecord>();
    public static boolean started = false;
    public ConnectionManager manager;
    private static PowerManager.WakeLock wakeLock;
    private PowerManager powerManager;
    private static WifiManager.WifiLock wifiLock;
    private WifiManager wifiManager;
    private static boolean connected = false;
    private static boolean initialized = false;
    private int caller;

    /**
     * Lazily creates the partial wake lock and Wi-Fi lock, then acquires whichever is not already
     * held; it runs on every handled intent, so repeated calls must stay harmless.
     */
    private void acquireLocks() {
        Log.d("ManagerService", "accuireLocks");
        if (wakeLock == null) {
            powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock
                    (PowerManager.PARTIAL_WAKE_LOCK, "PowerManagerWakeLock");
        }
        if (wifiLock == null) {
            wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            wifiLock = wifiManager.createWifiLock("SynaWifiTag");
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
            // With reference counting off, the single release in onDestroy frees the lock; the
            // isHeld check already limits acquire to once per hold.
            wakeLock.setReferenceCounted(false);
        }
        if (!wifiLock.isHeld()) {
            wifiLock.acquire();
            wifiLock.setReferenceCounted(false);
        }
    }

    /**
     * Called from onCreate: obtains the contact, SIP, call and message singletons, starts
     * TransmitterService, sets the sync status and loads call history, then prepares the contact
     * cache on a worker thread.
     */
    public void initializeFirstRun() {
        Log.d("ManagerService", "initializeFirstRun");
        ContactSynchronizer.initialize(getApplicationContext());
        SipEngine.getInstance(getApplicationContext());
        SipManager.getInstance(getApplicationContext());
        CallManager.getInstance();
        MessageManager.getInstance(getApplicationContext());
        startService(new Intent(getApplicationContext(), TransmitterService.class));
        try {
            ContactSynchronizer.setSyncStatus(getApplicationContext(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        CallHistory.initialize(getApplicationContext());
        CallHistory.loadHistory(getApplicationContext());
        Thread t = new Thread(new DatabaseInitTask(this));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Runs on the IntentHandleTask worker, not the main thread; takes the locks first, then
     * dispatches on the caller extra, which defaults to 0 and is ignored unless it is 10.
     */
    public void onHandleIntent(Intent intent) {
        Log.d("ManagerService", "onHandleIntent");
        acquireLocks();
        if (intent == null)
            Log.d("ManagerService", "Event is null");
        else {
            caller = intent.getIntExtra("com.melteren.sipclient.logic.core.MyService.CALLER", 0);
            // Code 10 starts ContextInitTask, which initializes ConnectionManager with the
            // application context; any other code only leaves the locks held.
            switch (caller) {
                case 10: // Initialize connection
                    try {
                        Thread t = new Thread(new ContextInitTask(this));
                        t.setPriority(Thread.MIN_PRIORITY);
                        t.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    public void onStatusChanged(String jid, int status) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        try {
            // The instance is created here if onStartCommand has not yet made one, then the
            // manager is reactivated; failures are only logged.
            if (manager == null) {
                manager = new ConnectionManager(getApplicationContext());
            }
            ConnectionManager.setActive(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return new ServiceBinder<NotificationService>(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag is set before initialization, so it stays true even if initializeFirstRun
        // throws, which is caught and logged.
        started = true;
        try {
            initializeFirstRun();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the locks, and reactivates the connection manager even while the service is being
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (wifiLock != null && wifiLock.isHeld()) {
            wifiLock.release();
        }
        try {
            if (manager == null) {
                manager = new ConnectionManager(getApplicationContext());
            }
            ConnectionManager.setActive(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Intent handling runs on its own minimum-priority thread so onStartCommand returns
            // quickly; it and the startup task below run with no ordering between them.
            Thread t = new Thread(new IntentHandleTask(this, intent));
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (manager == null) {
                manager = new ConnectionManager(getApplicationContext());
            }
            Thread t2 = new Thread(new StartupTask(this));
            t2.setPriority(Thread.MIN_PRIORITY);
            t2.start();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        // START_STICKY asks Android to restart the service after it is killed, delivering a null
        // intent, which IntentHandleTask maps to caller code 10.
        return START_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
