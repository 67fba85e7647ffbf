/*
 * Runnable that initializes the ConnectionManager with the stored context and then sets it active,
 * in that order.
 */
package mobi.melteren.ott.core.logic.receivers;

import android.content.Context;

import mobi.melteren.ott.core.logic.core.ConnectionManager;

class BootRunnable implements Runnable {

    private final Context context;
    final BootReceiver receiver;

    BootRunnable(final BootReceiver receiver, final Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(this.context);
        ConnectionManager.setActive(true);
    }

}
