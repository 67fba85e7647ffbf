/*
 * Receives Smack packets for a group chat and forwards them to a ChatEventListener. Messages
 * without a chat-state extension become onMessage calls, and chat-state messages become
 * onChatState calls with the matching ChatPacket value. In both paths the sender address is split
 * at "/" into a room part and a nickname. The nickname is joined with "@" and the XmppEngine
 * service name to form the user address.
 */
package tellenix.groupchat;

import android.util.Log;

import mobi.melteren.ott.asmackengine.XmppEngine;
import mobi.melteren.ott.asmackengine.chat.ChatService.ChatPacket;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;

public class MyPacketListener implements PacketListener {

	/**
	 * May be null; only the plain-message path checks it before calling.
	 */
	private ChatEventListener listener;
	public MyPacketListener(ChatEventListener listener) {
		this.listener = listener;
	}
	@Override
	public void processPacket(Packet packet) {
		try {
			Log.d("MyPacketListener", "Receieve New Packet from : " + packet.getFrom());
			if (!(packet instanceof Message))
				return;
			Message msg = (Message) packet;
			PacketExtension chatStateExt = msg.getExtension("http://jabber.org/protocol/chatstates");
			if(chatStateExt == null){
				Log.d("MyPacketListener", "Receieve New Message  : " + msg.getBody());
				if(listener != null){
					String sendTimeInGMT2=null;
					// The send time is set only when that body is present, so it reaches onMessage
					// as null otherwise.
					if( msg.getBody("key_send_time_in_gmt_2") != null)
						sendTimeInGMT2 = msg.getBody("key_send_time_in_gmt_2") + "";
					// Example: "room@conf/alice" gives room "room@conf" and user "alice@" plus the
					// service name; a sender with no "/" or a second "/" gives another length and
					// is dropped.
					if(msg.getFrom().split("/").length==2){
						if(msg.getBody() != null){
							listener.onMessage(msg.getFrom().split("/")[0], msg.getFrom().split("/")[1] + "@"
									+ XmppEngine.getInstance().getServiceName(), msg
									.getBody(), msg.getPacketID(), sendTimeInGMT2);
						}
					}
				}
				return;
			}
			// valueOf throws for an element name that is no ChatState constant; this line sits
			// outside the inner try, so the outer catch prints the stack trace.
			ChatState chatState = ChatState.valueOf(((ChatStateExtension)chatStateExt).getElementName());
			try {
				chatState = chatState.valueOf(((ChatStateExtension)chatStateExt).getElementName());
				if(msg.getFrom().split("/").length==2){
					String roomJId = msg.getFrom().split("/")[0];
					String userJId = msg.getFrom().split("/")[1] + "@"
							+ XmppEngine.getInstance().getServiceName();
					if(chatState==ChatState.active)
						listener.onChatState(ChatPacket.ACTIVE, roomJId, userJId);
					else if(chatState==ChatState.inactive)
						listener.onChatState(ChatPacket.INACTIVE, roomJId, userJId);
					else if(chatState==ChatState.composing)
						listener.onChatState(ChatPacket.COMPOSING, roomJId, userJId);
					else if(chatState==ChatState.gone)
						listener.onChatState(ChatPacket.GONE, roomJId, userJId);
					else if(chatState==ChatState.paused)
						listener.onChatState(ChatPacket.PAUSED, roomJId, userJId);
				}
				
			} catch (Exception e) {
				// errors while dispatching a chat state are ignored
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

}
