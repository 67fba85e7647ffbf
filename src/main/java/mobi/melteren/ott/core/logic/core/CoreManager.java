package mobi.melteren.ott.core.logic.core;

import mobi.melteren.ott.core.logic.connection.SocketIoManager;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.sip.SipEngine;

/**
 * Takes the app's connections down after the account was signed out: the control server, the SIP
 * engine and the chat server.
 */
public class CoreManager {

    public static void shutdown() {
        if (ConnectionManager.context == null) {
            return;
        }
        ConnectionManager.chatReady = false;
        ConnectionManager.voipReady = false;
        SocketIoManager.getInstance(ConnectionManager.context).disconnect();
        SipEngine.getInstance(ConnectionManager.context).shutdown();
        try {
            ChatRoomManager.getInstance(ConnectionManager.context).disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
