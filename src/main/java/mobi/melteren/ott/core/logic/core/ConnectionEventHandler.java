/*
 * Receives connection events and moves any real work onto new minimum-priority threads, so each
 * callback returns at once. Config callbacks hand their lists to tasks that publish non-empty
 * lists into ConnectionManager, and an empty list also triggers a reinitialization. Socket errors,
 * forced updates and disconnects each start their own task. Connection state is shared through
 * ConnectionManager's static connected flag, which only onConnected and onDisconnected write here.
 * Every other event is only logged.
 */
package mobi.melteren.ott.core.logic.core;

import android.util.Log;

import java.util.ArrayList;

import mobi.melteren.ott.core.logic.connection.ConnectionEventListener;
import mobi.melteren.ott.core.logic.core.entry.NamedRecord;
import mobi.melteren.ott.core.logic.core.entry.SimpleRecord;

class ConnectionEventHandler implements ConnectionEventListener {

    @Override
    public void onNoUser() {
        Log.e("ConnectionManager", "onReceiveNoUser");
    }

    @Override
    public void onSipConfig(ArrayList<SimpleRecord> configs) {
        Log.e("ConnectionManager", "onReceiveVoipConfig");
        // VoipConfigTask does nothing for an empty list, so the empty case is handled only by the
        // reconnect thread below; the two threads run with no ordering between them.
        Thread t = new Thread(new VoipConfigTask(this, configs));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        if (configs.isEmpty()) {
            try {
                Thread t2 = new Thread(new ReconnectTask(this));
                t2.setPriority(Thread.MIN_PRIORITY);
                t2.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the current version code, disconnects chat and resumes the voip engine.
     */
    @Override
    public void onForceUpdate() {
        Log.e("ConnectionManager", "onReceiveForceUpdate");
        Thread t = new Thread(new VersionReportTask(this));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    /**
     * Stores the chat configs; an empty list reinitializes the connection manager.
     */
    @Override
    public void onXmppConfig(ArrayList<NamedRecord> configs) {
        Log.e("ConnectionManager", "onReceiveChatConfig");
        Thread t = new Thread(new ChatConfigTask(this, configs));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
        // Same pattern as the SIP path: an empty list is never stored, and ChatRetryTask
        // reinitializes the manager instead.
        if (configs.isEmpty()) {
            try {
                Thread t2 = new Thread(new ChatRetryTask(this));
                t2.setPriority(Thread.MIN_PRIORITY);
                t2.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the ready flags, disconnects the socket and reactivates the connection manager.
     */
    @Override
    public void onSocketError() {
        Log.e("ConnectionManager", "onReceiveError");
        Thread t = new Thread(new ErrorTask(this));
        t.setPriority(Thread.MIN_PRIORITY);
        t.start();
    }

    @Override
    public void onAuthFailed() {
        Log.e("ConnectionManager", "onReceiveAuthFailed");
    }

    @Override
    public void onOptionalUpdate() {
        Log.e("ConnectionManager", "onOptionalUpdate");
    }

    /**
     * Marks the connection as lost and reinitializes the connection manager.
     */
    @Override
    public void onDisconnected() {
        Log.e("ConnectionManager", "!!!!!!!!!!!!!!!!!!!!!!!onDisconnect!!!!!!!!!!!!!!!!!!!!!!");
        // The flag is cleared on the callback thread, before the reinitializing thread starts, so
        // readers see the disconnect at once.
        ConnectionManager.connected = false;
        try {
            Thread t = new Thread(new DisconnectTask(this));
            t.setPriority(Thread.MIN_PRIORITY);
            t.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected() {
        Log.e("ConnectionManager", "onConnected");
        // Only a flag write, so it runs on the callback thread rather than on a worker.
        ConnectionManager.connected = true;
    }
}
