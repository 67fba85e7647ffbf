package mobi.melteren.ott.core.logic;

import android.content.Context;

/**
 * Reports the background service's status to the program, which keeps the last one in
 * ServiceManager.lastState.
 */
public class StatusNotifier {

    public static void sendStatus(Context context, int status) {
        ServiceManager.lastState = status;
    }
}
