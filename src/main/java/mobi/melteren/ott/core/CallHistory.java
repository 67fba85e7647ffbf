package mobi.melteren.ott.core;

import android.content.Context;
import android.net.Uri;

import com.melteren.syna.core.call.CallRegistry;

import mobi.melteren.ott.core.model.database.logs.CallLogDao;

/**
 * The app's server settings. They come from system properties and point at this machine unless
 * set: -Dsyna.server (the host, by default 127.0.0.1), -Dsyna.webservice.url, -Dsyna.server.url,
 * -Dsyna.socket.servers (comma-separated) and -Dsyna.xmpp.domain. The stand-in servers set the
 * one they serve when they start.
 */
public class CallHistory {

    public static String getServerAddress() {
        return System.getProperty("syna.server", "127.0.0.1");
    }

    /** Base URL of the registration and sign-in web service. */
    public static String getWebServiceUrl() {
        return System.getProperty("syna.webservice.url", "http://" + getServerAddress() + ":8480");
    }

    /** Base URL of the file server. */
    public static String getServerUrl() {
        return System.getProperty("syna.server.url", "http://" + getServerAddress() + ":8481");
    }

    /** URLs of the control (socket.io) servers. */
    public static String[] getSocketServers() {
        return System.getProperty("syna.socket.servers", "http://" + getServerAddress() + ":8482").split(",");
    }

    public static String getXmppDomain() {
        return System.getProperty("syna.xmpp.domain", getServerAddress());
    }

    // The call history: calls go into the call log (status 1 incoming answered, 2 incoming
    // missed, 4 outgoing; type 2 call); the missed ones not yet seen in the logs are counted for
    // the missed-call notification (com.melteren.syna.core.call.CallRegistry).

    private static final String HISTORY = "call_history";
    private static final String UNSEEN_MISSED = "unseen_missed";
    private static Context context;
    private static Uri lastIncoming;

    public static void initialize(Context context) {
        CallHistory.context = context.getApplicationContext();
    }

    /** Shows the missed calls a previous run left unseen. */
    public static void loadHistory(Context context) {
        CallRegistry.showMissed(context, getUnseenMissed(context));
    }

    /** An incoming call rings: logged as missed until it is answered. */
    public static synchronized void add(Context context, String from) {
        lastIncoming = CallLogDao.insertCallLog(context, 2, 2, from, System.currentTimeMillis(), "");
        setUnseenMissed(context, getUnseenMissed(context) + 1);
    }

    /** An outgoing call is placed, on-net (free) or not. */
    public static void add(Context context, String to, boolean onNet) {
        CallLogDao.insertCallLog(context, 4, 2, to, System.currentTimeMillis(), "");
    }

    /** The incoming call that rang last was answered. */
    public static synchronized void answered(Context context) {
        if (lastIncoming != null) {
            CallLogDao.updateCallLogStatus(context, lastIncoming, 1);
            lastIncoming = null;
            setUnseenMissed(context, Math.max(0, getUnseenMissed(context) - 1));
        }
    }

    public static int getUnseenMissed(Context context) {
        return context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE).getInt(UNSEEN_MISSED, 0);
    }

    public static void setUnseenMissed(Context context, int count) {
        context.getSharedPreferences(HISTORY, Context.MODE_PRIVATE).edit().putInt(UNSEEN_MISSED, count).apply();
    }
}
