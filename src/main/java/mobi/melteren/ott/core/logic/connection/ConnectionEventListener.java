/*
 * Callbacks ConnectionManager raises for the connection state, server-sent SIP and XMPP server
 * lists, authentication and no-user results, and forced or optional update requests.
 */
package mobi.melteren.ott.core.logic.connection;

import java.util.ArrayList;

import mobi.melteren.ott.core.logic.core.entry.NamedRecord;
import mobi.melteren.ott.core.logic.core.entry.SimpleRecord;

public interface ConnectionEventListener {
    void onSipConfig(ArrayList<SimpleRecord> sipConfigs);
    void onXmppConfig(ArrayList<NamedRecord> xmppConfigs);
    void onConnected();
    void onSocketError();
    void onDisconnected();
    void onNoUser();
    void onAuthFailed();
    void onForceUpdate();
    void onOptionalUpdate();
}
