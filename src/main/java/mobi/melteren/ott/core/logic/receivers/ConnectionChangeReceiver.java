package mobi.melteren.ott.core.logic.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.util.NetworkUtils;

/**
 * On a change of network, reconnects off the main thread once a network is up: the connections
 * made over the previous network are gone.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectionManager.onNetworkChanged();
        if (NetworkUtils.isNetworkConnected(context)) {
            new Thread(new ConnectionChangeRunnable(this, context.getApplicationContext())).start();
        }
    }
}
