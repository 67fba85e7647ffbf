package com.melteren.syna.core.call;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import com.melteren.syna.R;

import mobi.melteren.ott.core.model.database.DatabaseContentProvider;

/**
 * The missed-call notification: shown while the call log holds missed calls not yet seen in the
 * logs (status 2), cleared when the logs screen closes.
 */
public class CallRegistry {

    private static final int NOTIFICATION_ID = 2001;
    private static final String CHANNEL = "missed_calls";

    /** Brings the notification up to date, e.g. when a call screen has ended its call. */
    public static void updateNotification(Context context) {
        int count = 0;
        Cursor cursor = context.getContentResolver().query(DatabaseContentProvider.getTableUri(context, "logs"),
                null, "status = ? AND type = ?", new String[]{"2", "2"}, null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (count == 0) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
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

    /** The logs have been seen. */
    public static void onLogsClosed(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NOTIFICATION_ID);
    }
}
