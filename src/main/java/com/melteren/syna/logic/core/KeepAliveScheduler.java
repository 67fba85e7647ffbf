package com.melteren.syna.logic.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.melteren.syna.logic.receivers.CallerKeepAliveHandler;

/**
 * Wakes the app every quarter of an hour through CallerKeepAliveHandler, whose keep-alive event
 * sets the next alarm; made once, it sets the first.
 */
public class KeepAliveScheduler {

    private static KeepAliveScheduler instance;
    private final AlarmManager alarmManager;
    private final PendingIntent keepAlive;

    private KeepAliveScheduler(Context context) {
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        keepAlive = PendingIntent.getBroadcast(context, 0, new Intent(context, CallerKeepAliveHandler.class),
                PendingIntent.FLAG_IMMUTABLE);
        reschedule();
    }

    public static synchronized KeepAliveScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new KeepAliveScheduler(context.getApplicationContext());
        }
        return instance;
    }

    public void reschedule() {
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_FIFTEEN_MINUTES, keepAlive);
    }

    public void cancel() {
        alarmManager.cancel(keepAlive);
    }
}
