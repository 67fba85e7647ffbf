/*
 * Receives XMPP engine events for ChatRoomManager and translates them. JIDs are cut to their local
 * part and, in most cases, turned into contact ids before they are passed on. Messages go to
 * MessageSender, presence changes reach the manager's callback as status 1 or 2, chat-state
 * packets are stored in PresenceTable, and acks go to MessageManager. Connection events call the
 * callback's onStart and onStop, and a disconnect also starts CoreRestartTask. Handlers that check
 * callback drop the event while it is null.
 */
package mobi.melteren.ott.core.logic.messaging;

import java.io.IOException;
import java.util.Map;

import mobi.melteren.ott.asmackengine.XmppEventListener;
import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.asmackengine.profile.ProfileInfo;
import mobi.melteren.ott.core.logic.message.MessageManager;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.database.presence.chatstate.PresenceTable;

class EngineEventHandler implements XmppEventListener {
    final ChatRoomManager facade;

    EngineEventHandler(ChatRoomManager facade) {
        this.facade = facade;
    }

    @Override
    public void onConnected() {
        if (facade.callback != null) {
            facade.callback.onStart();
        }
    }

    @Override
    public void onRoomInvite(String inviter, String room) {
        if (facade.callback != null) {
            // The inviter is not used. The room's local part goes through toContactId, and
            // joinRoom then appends the conference suffix again.
            room = PhoneNumberHelper.getInstance().toContactId(room.split("@")[0]);
            facade.joinRoom(room, false);
        }
    }

    @Override
    public void onRoomJoined(String room, String from, String body) {
        // room arrives as a full JID, so only its local part is passed on; joinRoom then inserts a
        // RoomTable row if one is missing.
        facade.joinRoom(room.split("@")[0], false);
    }

    @Override
    public void onRoomMessage(String to, String from, String body, String id,
                              Map<String, String> data) {
        if (facade.callback != null) {
            from = from.split("@")[0];
            to = to.split("@")[0];
            // Only all-digit senders are converted: "12345" becomes a contact id, while "abc"
            // passes through unchanged.
            from = from.matches("[0-9]+") ? PhoneNumberHelper.getInstance().toContactId(from) : from;
            try {
                MessageSender.getInstance(facade.context).receiveMessage(to, from, id, body, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMessageReceived(String from, String body, String id, Map<String, String> data) {
        if (facade.callback != null) {
            from = from.split("@")[0];
            from = from.matches("[0-9]+") ? PhoneNumberHelper.getInstance().toContactId(from) : from;
            try {
                // The sender goes in both the chat and sender positions, whereas onRoomMessage
                // puts the room in the first position.
                MessageSender.getInstance(facade.context).receiveMessage(from, from, id, body, data);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPresenceChanged(String contact, ProfileInfo.Availability availability) {
        contact = contact.split("@")[0];
        // Unlike the message handlers, this converts every contact, whether or not it is all
        // digits.
        contact = PhoneNumberHelper.getInstance().toContactId(contact);
        if (facade.callback != null) {
            switch (availability) {
                case AVAILABLE:
                    facade.callback.onStatusChanged(contact, 1);
                    break;
                default:
                    facade.callback.onStatusChanged(contact, 2);
                    break;
            }
        }

    }

    @Override
    public void onChatPacket(boolean room, String owner, String from, ChatService.ChatPacket packet) {

        if (room) {
            owner = owner.split("@")[0];
            from = from.split("@")[0];
            from = PhoneNumberHelper.getInstance().toContactId(from);
            // findId returns -1 when the room has no row yet, so the packet is inserted; otherwise
            // that row is overwritten with the latest sender and state. The room's local part is
            // kept unconverted.
            long id = PresenceTable.findId(facade.context, owner);

            if (id == -1) {
                PresenceTable.insert(facade.context, owner, from, packet.toString());
            } else {
                PresenceTable.updatePresence(facade.context, id, owner, from, packet.toString());
            }
        } else {
            owner = owner.split("@")[0];
            owner = PhoneNumberHelper.getInstance().toContactId(owner);
            from = from.split("@")[0];
            from = PhoneNumberHelper.getInstance().toContactId(from);
            long id = PresenceTable.findId(facade.context, from);

            // A direct chat's row is keyed by the sender, the party the chat screen looks up.
            if (id == -1) {
                PresenceTable.insert(facade.context, from, from, packet.toString());
            } else {
                PresenceTable.updatePresence(facade.context, id, from, from, packet.toString());
            }
        }

    }

    @Override
    public void onAck(String id) {
        MessageManager.getInstance(facade.context).onAck(id);
    }

    @Override
    public void onDisconnected() {
        // Each step has its own try, so a failing onStop does not stop the restart thread. With
        // the default ThreadedCallback, onStop also starts CoreStartTask, so two threads both
        // initialize ConnectionManager.
        try {
            if (facade.callback != null) {
                facade.callback.onStop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Thread thread = new Thread(new CoreRestartTask(this));
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
