/*
 * Stands in for the Linphone mediastreamer's logging helper (org.linphone.mediastream.Log): the
 * objects given are joined into one line and written to the Android log.
 */
package org.linphone.mediastream;

public final class Log {

    private Log() {
    }

    public static void w(Object... objects) {
        StringBuilder line = new StringBuilder();
        for (Object each : objects) {
            line.append(each).append(' ');
        }
        android.util.Log.w("Linphone", line.toString().trim());
    }

    public static void e(Object... objects) {
        StringBuilder line = new StringBuilder();
        for (Object each : objects) {
            line.append(each).append(' ');
        }
        android.util.Log.e("Linphone", line.toString().trim());
    }
}
