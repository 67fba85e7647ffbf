/*
 * Maps Smack connection events to onConnected and onDisconnected for every engine listener;
 * XmppEngine.connect registers it on each new connection.
 */
package mobi.melteren.ott.asmackengine;

import org.jivesoftware.smack.AbstractConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

/**
 * Tells the engine's listeners when the connection is logged in and when it closes.
 */
class EngineConnectionListener extends AbstractConnectionListener {
    final XmppEngine engine;

    EngineConnectionListener(XmppEngine engine) {
        this.engine = engine;
    }

    @Override
    public void authenticated(XMPPConnection connection) {
        for (XmppEventListener listener : engine.listeners) {
            listener.onConnected();
        }
    }

    @Override
    public void connectionClosed() {
        for (XmppEventListener listener : engine.listeners) {
            listener.onDisconnected();
        }
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        // A close on error is reported like a normal close; the exception is dropped.
        connectionClosed();
    }
}
