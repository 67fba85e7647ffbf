/*
 * Moves chat messages between the XMPP room manager and the local database. The send methods build
 * a body, which is plain text or a marker string with "_!@#_"-separated file fields. They put the
 * send time into appData and choose a direct or room send by party type. Incoming messages go from
 * receiveMessage to dispatchMessage, which classifies them and drops duplicates and subject-less
 * rooms. The save methods then parse file bodies, store a ContentTable row and a ConversationTable
 * row, and notify CallHistory. The active chat set by setActiveChat is shared state that picks the
 * stored state of incoming messages.
 */
package mobi.melteren.ott.core.logic.messaging;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.model.database.content.ContentTable;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.model.database.room.RoomTable;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.storage.FileLocator;
import mobi.melteren.util.TimeUtils;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

public class MessageSender {
    /**
     * Created by the first getInstance call and then reused, so only the context from that first
     * call is kept.
     */
    private static MessageSender instance = null;
    /**
     * Party id set by setActiveChat; incoming messages for this party are stored with state 4
     * instead of 3, and null means no party gets 4.
     */
    private String activeChat;
    /**
     * Package-private so UriTask can reach it through its owner reference.
     */
    Context context;
    private boolean receiving;

    private MessageSender(Context context) {
        this.activeChat = null;
        this.receiving = false;
        this.context = context;
    }

    /**
     * The context argument matters only on the call that creates the instance; later calls return
     * the same object.
     */
    public static MessageSender getInstance(Context context) {
        if (instance == null) {
            instance = new MessageSender(context);
        }
        return instance;
    }
    /**
     * Synchronized on the shared instance, so one incoming message at a time is classified,
     * checked and saved. It may add the send-time key to the caller's own appData map.
     */
    private synchronized void dispatchMessage(String partyID, String from, String pid, String message, Map<String, String> appData) throws IOException {
        // A message arriving without a send time gets the local clock, so the room duplicate
        // checks always have a value. A copy redelivered without one then gets a new time and is
        // not matched.
        if (appData.get("key_send_time_in_gmt_2") == null) {
            appData.put("key_send_time_in_gmt_2", String.valueOf(System.currentTimeMillis()));
        }
        // A sender equal to the party means one-to-one, a public room means public, and anything
        // else is a group; e.g. partyID "r1" with from "u7", r1 not public, gives GROUP_CHAT.
        String messageType = "GROUP_CHAT";
        if (partyID.equals(from)) {
            messageType = "SIMPLE_CHAT";
        } else if (RoomTable.isPublicRoom(this.context, partyID)) {
            messageType = "PUBLIC_CHAT";
        }
        switch (messageType) {
            case "SIMPLE_CHAT":
                // One-to-one duplicates are matched by packet id within the party; a repeated id
                // is logged and dropped.
                if (!ConversationTable.existsByPacketId(this.context, pid, partyID)) {
                    saveSimpleMessage(partyID, from, pid, message, appData);
                    return;
                } else {
                    Log.d("MessageService", "remove simple message dou same packet ID and party.");
                    return;
                }
            case "PUBLIC_CHAT":
                try {
                    // The room's subject is fetched for every public message, and a null subject
                    // drops it. If the lookup throws, the error is printed and the message still
                    // goes on to the duplicate check.
                    if (ChatRoomManager.getInstance(this.context).getRoomSubject(partyID) == null) {
                        Log.e("MessageService", "should Remove message dou no group name? " + partyID + " " + message);
                        return;
                    }
                } catch (SmackException.NotConnectedException e1) {
                    e1.printStackTrace();
                } catch (SmackException.NoResponseException e2) {
                    e2.printStackTrace();
                } catch (XMPPException.XMPPErrorException e3) {
                    e3.printStackTrace();
                }
                // Room duplicates are matched by send-time string, party and sender, not packet
                // id. So two messages from one sender in one room with equal send times keep only
                // the first.
                if (!ConversationTable.existsBySendTime(this.context, String.valueOf(appData.get("key_send_time_in_gmt_2")), partyID, from)) {
                    savePartyMessage(partyID, from, pid, message, appData);
                    return;
                } else {
                    Log.d("MessageService", "remove public message dou same sender and party and sent time.");
                    return;
                }
            case "GROUP_CHAT":
                // A group missing from RoomTable is inserted with the server's subject before
                // saving, and a null subject drops the message. If the lookup throws, no room row
                // is inserted but the message is still saved.
                if (!RoomTable.hasRoom(this.context, partyID)) {
                    try {
                        String roomSubject = ChatRoomManager.getInstance(this.context).getRoomSubject(partyID);
                        if (roomSubject == null) {
                            Log.e("MessageService", "should Remove message dou no group name? " + partyID + " " + message);
                            return;
                        }
                        RoomTable.insertRoom(this.context, partyID, roomSubject, null, null, null, null, 21, 13, true, false, false, "0");
                    } catch (SmackException.NotConnectedException e5) {
                        e5.printStackTrace();
                    } catch (SmackException.NoResponseException e6) {
                        e6.printStackTrace();
                    } catch (XMPPException.XMPPErrorException e7) {
                        e7.printStackTrace();
                    }
                }
                // Same send-time, party and sender rule as for public rooms.
                if (!ConversationTable.existsBySendTime(this.context, String.valueOf(appData.get("key_send_time_in_gmt_2")), partyID, from)) {
                    savePartyMessage(partyID, from, pid, message, appData);
                    return;
                } else {
                    Log.d("MessageService", "remove group message dou same sender and party and sent time.");
                    return;
                }
            default:
                return;
        }
    }
    /**
     * Stores a one-to-one message with the party as both sender and party and direction 1, then
     * always sends both CallHistory notifications. Text uses state, file bodies compute an equal
     * fileState.
     */
    private void saveSimpleMessage(String partyID, String from, String packetID, String body, Map<String, String> appData) throws IOException {
        int state = 3;
        if (this.activeChat != null && this.activeChat.equals(partyID)) {
            state = 4;
        }
        // File messages carry their metadata as "_!@#_"-separated fields
        if (body.startsWith("^^^^^$$$$$$__NEW_FILE")) {
            int duration = -1;
            // E.g. "^^^^^$$$$$$__NEW_FILE_!@#_3_!@#_hi_!@#_a.m4a_!@#_1200_!@#_u_!@#_15" splits
            // into seven parts: type 3, caption "hi", name "a.m4a", size 1200, url "u", duration
            // 15. String.split drops trailing empty parts, so an empty last field leaves six and
            // the message is dropped.
            String[] spl = body.split("_!@#_");
            if (spl.length < 7) {
                Log.e("MessageService", "remove file message dou malformed body. " + packetID);
                return;
            }
            int fileType;
            int size;
            try {
                // Any NumberFormatException here, including a size above Integer.MAX_VALUE, logs
                // and drops the whole message.
                fileType = Integer.parseInt(spl[1]);
                size = Integer.parseInt(spl[4]);
                if (fileType == 3) {
                    // Only audio (type 3) puts a number in the seventh field; other types may put
                    // "null" there, so it is parsed only for audio.
                    duration = Integer.parseInt(spl[6]);
                }
            } catch (NumberFormatException e) {
                Log.e("MessageService", "remove file message dou malformed body. " + packetID);
                return;
            }
            String caption = spl[2];
            String fileName = spl[3];
            String url = spl[5];
            String thumb;
            String path;
            // Type picks the storage folder; types 2 and 4 read the seventh field as thumbnail,
            // while audio and others have none.
            switch (fileType) {
                case 2:
                    thumb = spl[6];
                    path = FileLocator.getInstance(this.context).getAttachmentPath(url);
                    break;
                case 3:
                    path = FileLocator.getInstance(this.context).getVideoPath(url);
                    thumb = "null";
                    break;
                case 4:
                    thumb = spl[6];
                    path = FileLocator.getInstance(this.context).getVoicePath(url);
                    break;
                default:
                    path = FileLocator.getInstance(this.context).getFilePath(url);
                    thumb = "null";
                    break;
            }
            if (thumb.equals("null")) {
            }
            // The file row holds the remote url and a file URI of the local path picked by type;
            // duration stays -1 unless the type is 3.
            Uri uri = ContentTable.insertFile(this.context, url, "" + Uri.fromFile(new File(path)), "", size, fileName, 1, duration, 2, 0, "");
            int fileState = 3;
            if (this.activeChat != null && this.activeChat.equals(partyID)) {
                fileState = 4;
            }
            // The content row id is parsed from the last segment of the URI insertFile returns, so
            // that segment must be numeric. Only the caption, not the whole body, becomes the
            // message text.
            ConversationTable.insertFileMessage(this.context, packetID, partyID, partyID,  1, TimeUtils.getGmtTimeMillis(), caption.getBytes(), fileState, Integer.parseInt(uri.getLastPathSegment()), fileType, appData.get("key_send_time_in_gmt_2"), false);
        } else {
            // Text is stored as the body's bytes in the platform default charset.
            ConversationTable.insertMessage(this.context, packetID, partyID, partyID,  1, TimeUtils.getGmtTimeMillis(), body.getBytes(), state, appData.get("key_send_time_in_gmt_2"), false);
        }
        CallHistory.notifyNewMessage(this.context);
        CallHistory.notifyMessagesChanged(this.context);
    }
    /**
     * Stores a room message with the real sender and the room as party, passing true as the last
     * table flag where one-to-one saving passes false. The new-message notification depends on the
     * room's mute setting.
     */
    private void savePartyMessage(String partyID, String from, String packetID, String body, Map<String, String> appData) throws IOException {
        int i;
        if (body.startsWith("^^^^^$$$$$$__NEW_FILE")) {
            int duration = -1;
            // Same seven-field split, minimum length and parse-failure drops as saveSimpleMessage.
            String[] spl = body.split("_!@#_");
            if (spl.length < 7) {
                Log.e("MessageService", "remove file message dou malformed body. " + packetID);
                return;
            }
            int fileType;
            int size;
            try {
                fileType = Integer.parseInt(spl[1]);
                size = Integer.parseInt(spl[4]);
                if (fileType == 3) {
                    duration = Integer.parseInt(spl[6]);
                }
            } catch (NumberFormatException e) {
                Log.e("MessageService", "remove file message dou malformed body. " + packetID);
                return;
            }
            String caption = spl[2];
            String fileName = spl[3];
            String url = spl[5];
            String thumb;
            String res;
            // Same type-to-folder and thumbnail mapping as saveSimpleMessage.
            switch (fileType) {
                case 2:
                    thumb = spl[6];
                    res = FileLocator.getInstance(this.context).getAttachmentPath(url);
                    break;
                case 3:
                    res = FileLocator.getInstance(this.context).getVideoPath(url);
                    thumb = "null";
                    break;
                case 4:
                    thumb = spl[6];
                    res = FileLocator.getInstance(this.context).getVoicePath(url);
                    break;
                default:
                    res = FileLocator.getInstance(this.context).getFilePath(url);
                    thumb = "null";
                    break;
            }
            if (thumb.equals("null")) {
            }
            Uri uri = ContentTable.insertFile(this.context, url, "" + Uri.fromFile(new File(res)), "", size, fileName, 1, duration, 2, 0, "");
            // A sender equal to "00" plus the stored user id is saved with direction 0 and state
            // 0; e.g. user id "42" matches from "0042". Other senders get direction 1 and state 3,
            // or 4 in the active chat.
            if (from.equals("00" + UserPreferences.getInstance(this.context).getUserId())) {
                ConversationTable.insertFileMessage(this.context, packetID, from, partyID,  0, TimeUtils.getGmtTimeMillis(), caption.getBytes(),  0, Integer.parseInt(uri.getLastPathSegment()), fileType, appData.get("key_send_time_in_gmt_2"), true);
            } else {
                i = 3;
                if (this.activeChat != null && this.activeChat.equals(partyID)) {
                    i = 4;
                }
                ConversationTable.insertFileMessage(this.context, packetID, from, partyID,  1, TimeUtils.getGmtTimeMillis(), caption.getBytes(), i, Integer.parseInt(uri.getLastPathSegment()), fileType, appData.get("key_send_time_in_gmt_2"), true);
            }
        } else if (from.equals("00" + UserPreferences.getInstance(this.context).getUserId())) {
            ConversationTable.insertMessage(this.context, packetID, from, partyID, 0, TimeUtils.getGmtTimeMillis(), body.getBytes(),  0, appData.get("key_send_time_in_gmt_2"), true);
        } else {
            i = 3;
            if (this.activeChat != null && this.activeChat.equals(partyID)) {
                i = 4;
            }
            ConversationTable.insertMessage(this.context, packetID, from, partyID, 1, TimeUtils.getGmtTimeMillis(), body.getBytes(),  i, appData.get("key_send_time_in_gmt_2"), true);
        }
        // Muting only skips the new-message notification; the messages-changed notification below
        // is always sent.
        if (!RoomTable.isMuted(this.context, partyID)) {
            CallHistory.notifyNewMessage(this.context);
        }
        CallHistory.notifyMessagesChanged(this.context);
    }

    /**
     * Puts sendTime in appData under the key dispatchMessage reads for duplicate checks. Public
     * and group parties both use sendRoomMessage. Any other partyType sends nothing and returns
     * null; otherwise the id from ChatRoomManager is returned.
     */
    public String sendText(String partyID, String packetId, String partyType, String message, long sendTime) throws SmackException.NotConnectedException {
        String messageID = null;
        Map<String, String> appData = new HashMap<>();
        appData.put("key_send_time_in_gmt_2", String.valueOf(sendTime));
        switch (partyType) {
            case "SIMPLE_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendMessage(partyID, message, packetId, appData);
                break;
            case "PUBLIC_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendRoomMessage(partyID, message, packetId, appData);
                break;
            case "GROUP_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendRoomMessage(partyID, message, packetId, appData);
                break;
        }
        return messageID;
    }

    /**
     * Type 2 makes the receiving parse store the file under the attachment path and take the
     * seventh field, here "null", as thumbnail. The size is written as a long but parsed as an int
     * on receipt, so sizes above Integer.MAX_VALUE are dropped there.
     */
    public String sendVideoFile(String partyID, String packetId, String partyType, String text, long sendTime, String fileName, long size, long duration, String fileUrl) throws SmackException.NotConnectedException {
        String messageID = null;
        Map<String, String> appData = new HashMap<>();
        appData.put("key_send_time_in_gmt_2", String.valueOf(sendTime));
        // Layout: marker, type 2, caption, name, size, url, then the literal "null" as the
        // seventh field. The duration is not sent for videos.
        String s = "^^^^^$$$$$$__NEW_FILE_!@#_2_!@#_" + text + "_!@#_" + fileName + "_!@#_" + size + "_!@#_" + fileUrl + "_!@#_null";
        switch (partyType) {
            case "SIMPLE_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendMessage(partyID, s, packetId, appData);
                break;
            case "PUBLIC_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendRoomMessage(partyID, s, packetId, appData);
                break;
            case "GROUP_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendRoomMessage(partyID, s, packetId, appData);
                break;
        }
        return messageID;
    }

    /**
     * Type 4 makes the receiving parse use getVoicePath and take the literal "null" as thumbnail;
     * routing and return value match sendText.
     */
    public String sendImageFile(String partyID, String packetId, String partyType, String text, long sendTime, String fileName, long size, String fileUrl) throws SmackException.NotConnectedException {
        String messageID = null;
        Map<String, String> appData = new HashMap<>();
        appData.put("key_send_time_in_gmt_2", String.valueOf(sendTime));
        String body = "^^^^^$$$$$$__NEW_FILE_!@#_4_!@#_" + text + "_!@#_" + fileName + "_!@#_" + size + "_!@#_" + fileUrl + "_!@#_null";
        switch (partyType) {
            case "SIMPLE_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendMessage(partyID, body, packetId, appData);
                break;
            case "PUBLIC_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendRoomMessage(partyID, body, packetId, appData);
                break;
            case "GROUP_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendRoomMessage(partyID, body, packetId, appData);
                break;
        }
        return messageID;
    }
    /**
     * Pass the party id of the chat now shown, or null; both save methods read it when choosing a
     * message's state.
     */
    public void setActiveChat(String s) {
        this.activeChat = s;
    }
    /**
     * Returns at once; UriTask does the lookup and status update on a minimum-priority thread, and
     * nothing reports when it ends.
     */
    public void loadUriInBackground(String partyID, String filePath) {
        Thread uriTask = new Thread(new UriTask(this, filePath));
        uriTask.setPriority(Thread.MIN_PRIORITY);
        uriTask.start();
    }
    
	/**
	 * Waits only one 100 ms nap if a receive is flagged, then proceeds anyway; the flag is never
	 * cleared in this class, so every later call sleeps.
	 */
	public void receiveMessage(String partyID, String from, String pid, String message, Map<String, String> appData) throws IOException {
        if (this.receiving) {
            try {
                Thread.sleep(100);
            }
            catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        this.receiving = true;
        // An IOException from the save path reaches the caller.
        dispatchMessage(partyID, from, pid, message, appData);
    }

    /**
     * Type 3 carries the duration, and the receiver parses it and the size with Integer.parseInt,
     * so values above int range get the message dropped; e.g. duration 15 ends the body with
     * "_!@#_15".
     */
    public String sendAudioFile(String partyID, String packetId, String partyType, String text, long sendTime, String fileName, long size, long duration, String fileUrl) throws SmackException.NotConnectedException {
        String messageID = null;
        Map<String, String> appData = new HashMap<>();
        appData.put("key_send_time_in_gmt_2", String.valueOf(sendTime));
        // Unlike videos, audio carries its duration as the seventh field, which the receiving side
        // parses as an int.
        String s = "^^^^^$$$$$$__NEW_FILE_!@#_3_!@#_" + text + "_!@#_" + fileName + "_!@#_" + size + "_!@#_" + fileUrl + "_!@#_" + duration;
        switch (partyType) {
            case "SIMPLE_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendMessage(partyID, s, packetId, appData);
                break;
            case "PUBLIC_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendRoomMessage(partyID, s, packetId, appData);
                break;
            case "GROUP_CHAT":
                messageID = ChatRoomManager.getInstance(this.context).sendRoomMessage(partyID, s, packetId, appData);
                break;
        }
        return messageID;
    }
}
