package mobi.melteren.ott.core.logic.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On boot, brings the connections (and with them the background service) up off the main thread.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new BootRunnable(this, context.getApplicationContext())).start();
    }
}
