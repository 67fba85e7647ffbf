package mobi.melteren.ott.core.logic.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On a change of network, reconnects off the main thread where the connection is down.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        new Thread(new ConnectionChangeRunnable(this, context.getApplicationContext())).start();
    }
}
