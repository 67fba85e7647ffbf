/*
 * Relays room invitations to every engine listener; XmppEngine.connect registers it for each new
 * connection.
 */
package mobi.melteren.ott.asmackengine;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.InvitationListener;

/**
 * An invitation to a room becomes onRoomInvite.
 */
class RoomInvitationListener implements InvitationListener {
    final XmppEngine engine;

    RoomInvitationListener(XmppEngine engine) {
        this.engine = engine;
    }

    @Override
    public void invitationReceived(XMPPConnection connection, String room, String inviter, String reason, String password, Message message) {
        for (XmppEventListener listener : engine.listeners) {
            // Only inviter and room go on; the reason, password and message are dropped.
            listener.onRoomInvite(inviter, room);
        }
    }
}
