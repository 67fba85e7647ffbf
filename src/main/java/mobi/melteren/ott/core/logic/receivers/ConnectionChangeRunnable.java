/*
 * Runnable that initializes the ConnectionManager with the given context and then sets it active,
 * the same two calls in the same order as the boot runnable.
 */
package mobi.melteren.ott.core.logic.receivers;

import android.content.Context;

import mobi.melteren.ott.core.logic.core.ConnectionManager;

class ConnectionChangeRunnable implements Runnable {

    private final Context context;
    final ConnectionChangeReceiver receiver;

    ConnectionChangeRunnable(final ConnectionChangeReceiver receiver, final Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(this.context);
        ConnectionManager.setActive(true);
    }

}
