/*
 * Reads the current time from a GMT calendar and reports whether the device sets its time and time
 * zone automatically. Each setting check uses Settings.Global on API 17 and later and
 * Settings.System before that, through the private helpers.
 */
package mobi.melteren.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class TimeUtils {
    public static long getGmtTimeMillis() {
        return Calendar.getInstance(TimeZone.getTimeZone("GMT")).getTimeInMillis();
    }

    public static long toLocalTimeMillis(long gmtTimeMillis){
        Calendar cal = new GregorianCalendar();
        cal.setTimeZone(TimeZone.getTimeZone("GMT"));
        cal.setTimeInMillis(gmtTimeMillis);
        cal.setTimeZone(TimeZone.getDefault());
        return cal.getTimeInMillis();
    }

    /**
     * Whether auto time is enabled or not.
     *
     * @return true if auto time is enabled, false otherwise.
     */
    public static boolean isAutoTimeEnabled(Context context) {
        // JELLY_BEAN_MR1 is API 17, where these settings live in Settings.Global; earlier releases
        // keep them in Settings.System.
        return FeatureChecks.isApi17OrLater() ? isAutoTimeEnabledGlobal(context) : isAutoTimeEnabledSystem(context);
    }

    /**
     * Whether auto timezone is enabled or not.
     *
     * @return true if auto timezone is enabled, false otherwise.
     */
    public static boolean isAutoTimeZoneEnabled(Context context) {
        return FeatureChecks.isApi17OrLater() ? isAutoTimeZoneEnabledGlobal(context) : isAutoTimeZoneEnabledSystem(context);
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAutoTimeEnabledGlobal(Context context) {
        // A missing setting reads as 0 and counts as off; only the exact value 1 means on, so 2
        // would read as false.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1 ? true : false;
    }

    private static boolean isAutoTimeEnabledSystem(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME, 0) == 1 ? true : false;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAutoTimeZoneEnabledGlobal(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0) == 1 ? true : false;
    }

    private static boolean isAutoTimeZoneEnabledSystem(Context context) {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0) == 1 ? true : false;
    }
}
