/*
 * Callbacks the XMPP engine makes on connection changes, room invitations and joins, room and
 * direct messages, presence changes, chat-state packets and acknowledgements.
 */
package mobi.melteren.ott.asmackengine;

import java.util.Map;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.asmackengine.profile.ProfileInfo;

/**
 * Events of the XMPP engine. JIDs are passed as they come from the server.
 */
public interface XmppEventListener {
    void onConnected();

    void onDisconnected();

    void onRoomInvite(String inviter, String room);

    void onRoomJoined(String room, String from, String body);

    void onRoomMessage(String room, String from, String body, String id, Map<String, String> data);

    void onMessageReceived(String from, String body, String id, Map<String, String> data);

    /**
     * availability is one of ProfileInfo's AVAILABLE, AWAY or UNAVAILABLE.
     */
    void onPresenceChanged(String contact, ProfileInfo.Availability availability);

    /**
     * packet is one of ChatService's five chat states, from ACTIVE to GONE.
     */
    void onChatPacket(boolean room, String owner, String from, ChatService.ChatPacket packet);

    void onAck(String id);
}
