package mobi.melteren.ott.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.util.Calendar;

import com.melteren.syna.R;
import com.melteren.syna.core.call.CallRegistry;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;
import mobi.melteren.ott.core.model.database.logs.CallLogDao;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;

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

    // The call history: each call goes into the call log (type 2), an incoming one as missed (2)
    // until it is answered (1), an outgoing one as 4.

    private static Uri lastIncoming;

    public static void initialize(Context context) {
        lastIncoming = null;
    }

    /** Shows the missed calls not yet seen in the logs. */
    public static void loadHistory(Context context) {
        CallRegistry.updateNotification(context);
    }

    /** An incoming call rings; it is logged under the caller's phone number, as the screen shows it. */
    public static synchronized void add(Context context, String from) {
        lastIncoming = CallLogDao.insertCallLog(context, 2, 2, PhoneNumberHelper.getInstance().toPhoneNumber(from),
                System.currentTimeMillis(), "");
    }

    /** An outgoing call is placed, on the app's network or not. */
    public static void add(Context context, String to, boolean onNet) {
        CallLogDao.insertCallLog(context, 4, 2, to, System.currentTimeMillis(), "");
    }

    /** The incoming call that rang last was answered. */
    public static synchronized void answered(Context context) {
        if (lastIncoming != null) {
            CallLogDao.updateCallLogStatus(context, lastIncoming, 1);
            lastIncoming = null;
        }
    }

    /** The control server requires a newer version: the user is told to update. */
    public static void handleForceUpdate(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(UPDATE_CHANNEL,
                    context.getString(R.string.force_update_title), NotificationManager.IMPORTANCE_HIGH));
            builder = new Notification.Builder(context, UPDATE_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_warning)
                .setContentTitle(context.getString(R.string.force_update_title))
                .setContentText(context.getString(R.string.force_update_text))
                .setOngoing(true);
        manager.notify(FORCE_UPDATE_NOTIFICATION, builder.build());
    }

    public static final int FORCE_UPDATE_NOTIFICATION = 2002;
    private static final String UPDATE_CHANNEL = "update";

    /**
     * A message came in: the new-message notification, which opens the app; with sound and
     * vibration unless it is inside the night-mode window.
     */
    public static void notifyNewMessage(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        UserPreferences preferences = UserPreferences.getInstance(context);
        Calendar now = Calendar.getInstance();
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int from = preferences.getNightModeFrom();
        int to = preferences.getNightModeTo();
        boolean quiet = preferences.isNightModeEnabled()
                && (from <= to ? minute >= from && minute < to : minute >= from || minute < to);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(quiet ? NIGHT_CHANNEL : MESSAGE_CHANNEL,
                    context.getString(R.string.new_message),
                    quiet ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(!quiet);
            manager.createNotificationChannel(channel);
            builder = new Notification.Builder(context, channel.getId());
        } else {
            builder = new Notification.Builder(context).setDefaults(quiet ? 0
                    : Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getString(R.string.new_message))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(NEW_MESSAGE_NOTIFICATION, builder.build());
    }

    /** The stored messages changed: the screens showing them load them again. */
    public static void notifyMessagesChanged(Context context) {
        context.getContentResolver().notifyChange(DatabaseContentProvider.getMessageUri(context), null);
    }

    public static final int NEW_MESSAGE_NOTIFICATION = 2003;
    private static final String MESSAGE_CHANNEL = "messages";
    private static final String NIGHT_CHANNEL = "messages_night";
}
