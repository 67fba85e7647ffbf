package com.melteren.syna.core.call;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.melteren.syna.R;

import mobi.melteren.ott.core.CallHistory;

/**
 * The missed-call notification: shown while there are missed calls the user has not seen in the
 * logs, cleared when the logs screen closes.
 */
public class CallRegistry {

    private static final int NOTIFICATION_ID = 2001;
    private static final String CHANNEL = "missed_calls";

    /** A call screen has ended its call. */
    public static void register(Context context) {
        showMissed(context, CallHistory.getUnseenMissed(context));
    }

    public static void onLogsClosed(Context context) {
        CallHistory.setUnseenMissed(context, 0);
        showMissed(context, 0);
    }

    public static void showMissed(Context context, int count) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (count <= 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL,
                    context.getString(R.string.missed_calls_channel), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setSmallIcon(android.R.drawable.sym_call_missed)
                .setContentTitle(context.getResources().getQuantityString(R.plurals.missed_calls, count, count))
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(true);
        manager.notify(NOTIFICATION_ID, builder.build());
    }
}
