package mobi.melteren.ott.core.logic.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import mobi.melteren.ott.core.logic.connection.SocketIoManager;
import mobi.melteren.ott.core.logic.core.entry.NamedRecord;
import mobi.melteren.ott.core.logic.core.entry.SimpleRecord;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.sip.SipEngine;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

/**
 * Static entry to the app's connections: starts the background service, keeps the control-server
 * connection up (one attempt at a time, at most one every RETRY_MS), and when the control server
 * has sent the server lists, registers with the SIP server and logs in to the XMPP server.
 */
public class ConnectionManager {

    static final long RETRY_MS = 3000;

    static Context context;
    static boolean connected = false;
    static boolean chatReady = false;
    static boolean voipReady = false;
    public static ArrayList<NamedRecord> chatConfigs = new ArrayList<NamedRecord>();
    static ArrayList<SimpleRecord> voipConfigs = new ArrayList<SimpleRecord>();

    private static final ConnectionEventHandler handler = new ConnectionEventHandler();
    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "ConnectionManager");
            t.setDaemon(true);
            return t;
        }
    });
    private static boolean pending = false;
    private static long lastAttempt = 0;

    public ConnectionManager(Context context) {
        initialize(context);
    }

    public static synchronized void initialize(Context context) {
        if (context != null) {
            ConnectionManager.context = context.getApplicationContext();
        }
    }

    /**
     * Starts the background service if it is not running and connects to the control server
     * unless connected or about to connect; nothing while the user has exited (logged out) or
     * after the control server has refused this version.
     */
    public static synchronized void setActive(boolean active) {
        if (context == null || !active || UserPreferences.getInstance(context).isLoggedOut() || isUpdateRequired(context)) {
            return;
        }
        if (!NotificationService.started) {
            context.startService(new Intent(context, NotificationService.class));
        }
        if (connected || pending) {
            return;
        }
        pending = true;
        long delay = Math.max(0, lastAttempt + RETRY_MS - System.currentTimeMillis());
        worker.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (ConnectionManager.class) {
                    pending = false;
                    if (connected) {
                        return;
                    }
                    lastAttempt = System.currentTimeMillis();
                }
                try {
                    SocketIoManager manager = SocketIoManager.getInstance(context);
                    manager.attachListener(handler);
                    manager.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay, TimeUnit.MILLISECONDS);
    }

    /** The network changed: the connections made over the previous one are gone. */
    public static synchronized void onNetworkChanged() {
        connected = false;
    }

    /** Whether the control server forced an update of the installed version (VersionReportTask stored its code). */
    public static boolean isUpdateRequired(Context context) {
        try {
            return UserPreferences.getInstance(context).getVersionCode()
                    == context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Puts the server lists to use: the first SIP account is registered with the SIP engine, the
     * first XMPP account logged in.
     */
    static synchronized void notifyConfigsReady() {
        if (voipReady && !voipConfigs.isEmpty()) {
            SimpleRecord sip = voipConfigs.get(0);
            SipEngine.getInstance(context).configure(sip.getServer(), sip.getPort(), sip.getUsername(), sip.getPassword(),
                    sip.getTransport(), -1, false);
        }
        if (chatReady && !chatConfigs.isEmpty()) {
            NamedRecord chat = chatConfigs.get(0);
            connect(chat.getServer(), chat.getUsername(), chat.getPassword(), chat.getDomain(), chat.getPort());
        }
    }

    /**
     * Logs in to the XMPP server, then sends the messages that waited for the connection.
     */
    public static void connect(String server, String username, String password, String domain, int port) {
        ChatRoomManager.getInstance(context).login(username, password, domain, "Android", port);
        Thread t = new Thread(new MessageFlushTask());
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }
}
