/*
 * Sits behind the MyPacketListener that createRoom and joinRoom attach to each room and relays
 * room messages and chat states to every engine listener.
 */
package mobi.melteren.ott.asmackengine;

import java.util.HashMap;
import java.util.Map;

import mobi.melteren.ott.asmackengine.chat.ChatService;

import tellenix.groupchat.ChatEventListener;

/**
 * Passes what MyPacketListener reads from a room to the engine's listeners.
 */
class RoomEventDispatcher implements ChatEventListener {
    final XmppEngine engine;

    RoomEventDispatcher(XmppEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onMessage(String room, String user, String body, String id, String sendTime) {
        Map<String, String> data = new HashMap<String, String>();
        // Without a send time the listeners get an empty map, never a null one.
        if (sendTime != null) {
            data.put("key_send_time_in_gmt_2", sendTime);
        }
        for (XmppEventListener listener : engine.listeners) {
            listener.onRoomMessage(room, user, body, id, data);
        }
    }

    @Override
    public void onChatState(ChatService.ChatPacket state, String room, String user) {
        for (XmppEventListener listener : engine.listeners) {
            // true marks a room chat, with the room and the sending user in that order.
            listener.onChatPacket(true, room, user, state);
        }
    }
}
