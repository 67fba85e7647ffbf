/*
 * Turns chat-type messages and delivery receipts from the connection into calls on every
 * XmppEventListener the engine holds; XmppEngine.connect registers one instance for both roles.
 * One message can fire both a message and a chat-state callback, body first.
 */
package mobi.melteren.ott.asmackengine;

import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.receipts.ReceiptReceivedListener;

/**
 * One-to-one messages: a body becomes onMessageReceived, with the bodies of other languages as
 * its data; a chat state extension becomes onChatPacket; a delivery receipt becomes onAck.
 */
class ChatMessageListener implements PacketListener, ReceiptReceivedListener {
    final XmppEngine engine;

    ChatMessageListener(XmppEngine engine) {
        this.engine = engine;
    }

    @Override
    public void processPacket(Packet packet) {
        // The cast relies on the chat-type MessageTypeFilter this listener is registered with.
        Message message = (Message) packet;
        if (message.getBody() != null) {
            Map<String, String> data = new HashMap<String, String>();
            // Each extra body is keyed by its language, which is how XmppEngine.send packs message
            // data.
            for (String language : message.getBodyLanguages()) {
                data.put(language, message.getBody(language));
            }
            for (XmppEventListener listener : engine.listeners) {
                listener.onMessageReceived(message.getFrom(), message.getBody(), message.getPacketID(), data);
            }
        }
        PacketExtension state = message.getExtension("http://jabber.org/protocol/chatstates");
        if (state != null) {
            // The extension's element name, such as composing, must match a ChatState constant or
            // valueOf throws IllegalArgumentException.
            ChatState chatState = ChatState.valueOf(state.getElementName());
            for (XmppEventListener listener : engine.listeners) {
                // false marks a one-to-one chat, unlike the room path in RoomEventDispatcher.
                listener.onChatPacket(false, message.getTo(), message.getFrom(), XmppEngine.toChatPacket(chatState));
            }
        }
    }

    @Override
    public void onReceiptReceived(String fromJid, String toJid, String receiptId) {
        // Only the receipt ID is passed on; it is the ID of the acknowledged message, as
        // sendMessage returned it.
        for (XmppEventListener listener : engine.listeners) {
            listener.onAck(receiptId);
        }
    }
}
