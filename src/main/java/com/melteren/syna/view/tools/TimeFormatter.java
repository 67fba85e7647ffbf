package com.melteren.syna.view.tools;

import android.content.Context;
import android.text.format.DateUtils;

/**
 * Formats a log entry's time: the clock time for today's entries, the date for older ones.
 */
public class TimeFormatter {

    public static CharSequence format(Context context, long time) {
        if (DateUtils.isToday(time))
            return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_TIME);
        return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }
}
