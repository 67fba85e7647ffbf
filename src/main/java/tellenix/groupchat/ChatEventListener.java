package tellenix.groupchat;

import mobi.melteren.ott.asmackengine.chat.ChatService.ChatPacket;

/**
 * What MyPacketListener reads from a room: messages and chat states of its occupants.
 */
public interface ChatEventListener {
    void onMessage(String room, String user, String body, String id, String sendTime);

    void onChatState(ChatPacket state, String room, String user);
}
