/*
 * Wraps the XmppEngine singleton for the app's messaging layer. Phone numbers and room ids are
 * turned into full JIDs before each call is delegated to the engine: a number is formatted and
 * gets "@" plus the login domain, and a room id gets "@conference." plus the domain. login must
 * run before any JID-building call, because it stores the domain and username those calls
 * concatenate; until then the JIDs end in "null". The constructor registers an EngineEventHandler
 * with the engine and installs a ThreadedCallback as the status listener, so engine events reach
 * background tasks through callback. Profiles travel as VCards, mapped both ways by updateProfile
 * and vCardToProfile, and rooms that are created or joined are recorded in RoomTable.
 */
package mobi.melteren.ott.core.logic.messaging;

import android.content.Context;

import java.io.IOException;
import java.net.MalformedURLException;
import java.security.GeneralSecurityException;
import java.util.Map;

import mobi.melteren.ott.asmackengine.XmppEngine;
import mobi.melteren.ott.asmackengine.XmppEventListener;
import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.asmackengine.profile.ProfileInfo;
import mobi.melteren.ott.core.sync.ContactSynchronizer;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.logic.error.InvalidStateException;
import mobi.melteren.ott.core.logic.error.LogicException;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.model.database.room.RoomTable;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

public class ChatRoomManager {
    private static boolean initialized = false;
    /**
     * Set by the first getInstance call and returned by every later one; the field is public and
     * non-final, so other code can also assign it.
     */
    public static ChatRoomManager instance;
    Context context;
    /**
     * Listener the EngineEventHandler notifies; several of its handlers do nothing while this is
     * null, and setCallback can replace it at any time.
     */
    StatusListener callback;
    /**
     * Becomes true after the first successful fetchOwnProfile; nothing in this class resets it.
     */
    private boolean profileFetched = false;
    /**
     * Login domain stored by login and appended by every JID-building method.
     */
    private String domain;
    /**
     * Default listener installed by the constructor; it runs each notification on its own thread.
     */
    private StatusListener defaultCallback = new ThreadedCallback(this);
    private String username;
    /**
     * Kept in a field so the same handler object stays registered with the engine.
     */
    private XmppEventListener engineListener = new EngineEventHandler(this);

    /**
     * Every construction registers another listener with the engine; getInstance constructs only
     * while instance is null.
     */
    public ChatRoomManager(Context context) {
        this.context = context;
        setCallback(defaultCallback);
        XmppEngine.getInstance(context).addEventListener(engineListener);
    }

    /**
     * Reads the profile fields from the VCard slots updateProfile writes them to, so this must
     * stay the exact mirror of updateProfile.
     */
    private ChatProfile vCardToProfile(VCard vCard) {
        String fName = vCard.getFirstName();
        String lName = vCard.getLastName();
        String homePhone = vCard.getField("phone");
        // Starts as "" rather than null, so a card with no work phone yields an empty work phone,
        // while the home phone can still be null.
        String workPhone = "";
        // Stays null unless the field is exactly "true" or "false"; a missing field or any other
        // text leaves the gender unknown.
        Boolean gender = null;
        if (vCard.getField("Gender") != null) {
            if (vCard.getField("Gender").equals("true")) {
                gender = true;
            } else if (vCard.getField("Gender").equals("false")) {
                gender = false;
            }
        }
        if (vCard.getPhoneWork("phone") != null) {
            workPhone = vCard.getPhoneWork("phone");
        }
        String emailWork = vCard.getEmailWork();
        String nickName = vCard.getNickName();


        return new ChatProfile(fName, lName, homePhone, workPhone,
                emailWork, nickName, gender);
    }

    /**
     * Lazily creates the single instance with the first context passed; contexts from later calls
     * are ignored.
     */
    public static ChatRoomManager getInstance(Context context) {
        if (instance == null) {
            instance = new ChatRoomManager(context);
        }
        return instance;
    }

    /**
     * Runs up to three sync stages in order: from server, from device, then presence.
     * isSyncCompleted is re-read before each stage, so a stage that completes the sync skips the
     * rest. A failing stage is printed and the next stage still runs. SyncTask calls this on a
     * background thread.
     */
    final void loadInitialData() {
        if (!UserPreferences.getInstance(context).isSyncCompleted()) {
            try {
                ContactSynchronizer.syncFromServer(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!UserPreferences.getInstance(context).isSyncCompleted()) {
            try {
                ContactSynchronizer.syncFromDevice(context);
            } catch (ClassCastException c) {
                // ignored
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (!UserPreferences.getInstance(context).isSyncCompleted()) {
            try {
                ContactSynchronizer.syncPresence(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public String createRoom(String roomName) throws NoResponseException, SmackException, XMPPException {
        // The JID is unique per call through System.nanoTime(); for example, username 555 and
        // domain d give 555_<nanoTime>@conference.d.
        String roomJid = username + "_" + System.nanoTime() + "@conference." + domain;
        XmppEngine.getInstance(context).createRoom(roomJid, roomName);
        // The row is keyed by the local part before "@", and the room's name is the local part of
        // the subject the engine reports. The local part is also what this method returns and what
        // the other room methods expect.
        if (!RoomTable.hasRoom(context, roomJid.split("@")[0])) {
            RoomTable.insertRoom(context, roomJid.split("@")[0], XmppEngine.getInstance(context).getRoomSubject(roomJid).split("@")[0],
                    null, null, null, null, 21, 13, true, false, false, "0");
        }
        return roomJid.split("@")[0];
    }

    public String sendMessage(String target, String body, String msgId, Map<String, String> data) throws NotConnectedException {
        // The number is formatted before the domain is added, so callers may pass a contact number
        // in any form that PhoneNumberHelper accepts.
        target = PhoneNumberHelper.getInstance().formatNumber(context, target);
        target += ("@" + domain);
        try {
            String messageId = XmppEngine.getInstance(context).sendMessage(target, body, msgId, data);
            return messageId;
        } catch (NotConnectedException e) {
            e.printStackTrace();
            // The original exception is printed, and the caller receives a new
            // NotConnectedException.
            throw new NotConnectedException();
        }

    }

    public void login(String username, String password, String domain, String resource, int port) {
        // domain and username are stored even if the engine login is skipped, so JID building
        // works after any login call.
        this.domain = domain;
        this.username = username;
        // The engine login runs only when the engine is not logged in and setOnline(false) returns
        // false.
        if (!XmppEngine.getInstance(context).isLoggedIn())
            if (!XmppEngine.getInstance(context).setOnline(false))
                XmppEngine.getInstance(context).login(username, password, domain, resource, port);
    }

    public void inviteMembers(String roomId, String reason, String[] users) throws NotConnectedException {
        roomId += ("@conference." + domain);
        // Each number is formatted in place, so the caller's users array ends up holding formatted
        // numbers. An exception stops the loop, and the invites already sent remain sent.
        for (int i = 0; i < users.length; i++) {
            users[i] = PhoneNumberHelper.getInstance().formatNumber(context, users[i]);
            XmppEngine.getInstance(context).inviteMembers(roomId, users[i] + "@" + domain, reason);
        }
    }

    public void sendChatState(String chatId, ChatService.ChatPacket chatState, boolean room) throws NotConnectedException, XMPPException {
        // A room id gets only the conference suffix; a direct chat id is formatted as a phone
        // number first.
        if (room) {
            chatId += ("@conference." + domain);
            XmppEngine.getInstance(context).sendRoomChatState(chatState, chatId);
        } else {
            chatId = PhoneNumberHelper.getInstance().formatNumber(context, chatId);
            chatId += ("@" + domain);
            XmppEngine.getInstance(context).sendChatState(chatState, chatId);
        }
    }

    /**
     * Each ChatProfile field goes into its VCard slot, the work phone into the "phone" work
     * phone slot. vCardToProfile reads the slots back in the same order.
     */
    public void updateProfile(ChatProfile info) throws LogicException, MalformedURLException {
        try {
            VCard vCard = new VCard();
            vCard.setFirstName(info.getFirstName());
            vCard.setLastName(info.getLastName());
            vCard.setField("phone", info.getPhone());
            // A fresh VCard is built on each call, and the avatar is always sent as an empty byte
            // array.
            vCard.setAvatar(new byte[0]);
            vCard.setNickName(info.getNickName());
            vCard.setEmailWork(info.getEmail());
            // Stored as "true" or "false", the two strings vCardToProfile turns back into a
            // gender.
            vCard.setField("Gender", info.getGender() + "");
            vCard.setPhoneWork("phone", info.getWorkPhone());
            XmppEngine.getInstance(context).updateProfile(vCard);
        } catch (NotConnectedException e) {
            e.printStackTrace();
            throw new InvalidStateException();
        } catch (NoResponseException e) {
            e.printStackTrace();
            throw new LogicException();
        } catch (XMPPErrorException e) {
            e.printStackTrace();
            throw new LogicException();
        }

    }

    public void setCallback(StatusListener callback) {
        this.callback = callback;
    }

    public boolean isConnected() {
        return XmppEngine.getInstance(context).isConnected();
    }

    /**
     * Takes a room's local part and joins it through the engine, always passing true. Unless temp
     * is set, a RoomTable row is stored when none exists yet. Any exception, including one from
     * RoomTable, is printed and reported as false.
     */
    public boolean joinRoom(String roomJid, boolean temp) {
        boolean joined = true;
        try {
            roomJid += ("@conference." + domain);
            XmppEngine.getInstance(context).joinRoom(roomJid, true);
            if (!RoomTable.hasRoom(context, roomJid.split("@")[0]) && !temp) {
                RoomTable.insertRoom(context, roomJid.split("@")[0], XmppEngine.getInstance(context).getRoomSubject(roomJid).split("@")[0],
                        null, null, null, null, 21, 13, true, false, false, "0");
            }

        } catch (Exception e) {
            e.printStackTrace();
            joined = false;
        }
        return joined;
    }

    public boolean setOnline(boolean status) {
        return XmppEngine.getInstance(context).setOnline(status);
    }

    public String sendRoomMessage(String target, String body, String msgId,
                                  Map<String, String> data) throws NotConnectedException {
        // Room ids are not number-formatted, and both connection and XMPP errors reach the caller
        // as NotConnectedException.
        target += ("@conference." + domain);
        try {
            String messageId = XmppEngine.getInstance(context).sendRoomMessage(target, body, msgId, data);
            return messageId;
        } catch (NotConnectedException e) {
            e.printStackTrace();
            throw new NotConnectedException();
        } catch (XMPPException e) {
            e.printStackTrace();
            throw new NotConnectedException();
        }
    }

    /**
     * When the engine is not logged in, this tries setOnline(true) and connects only if that
     * returns false. If setOnline throws NotConnectedException, it connects directly while the
     * engine is still not logged in. Other errors propagate to the caller.
     */
    public void reconnect() throws SmackException, IOException, XMPPException, GeneralSecurityException {

        try {
            if (!XmppEngine.getInstance(context).isLoggedIn())
                if (!XmppEngine.getInstance(context).setOnline(true))
                    XmppEngine.getInstance(context).connect();
        } catch (NotConnectedException e) {
            if (!XmppEngine.getInstance(context).isLoggedIn())
                XmppEngine.getInstance(context).connect();
        }
    }

    public void leaveRoom(String room) throws XMPPException, SmackException {
        room += ("@conference." + domain);
        XmppEngine.getInstance(context).leaveRoom(room);
    }

    /**
     * Fetches the VCard of number@domain and maps it with vCardToProfile, the same reading path as
     * fetchOwnProfile.
     */
    public ChatProfile getProfile(String userId) throws LogicException {
        userId = PhoneNumberHelper.getInstance().formatNumber(context, userId);
        userId += ("@" + domain);
        try {
            VCard vCard = XmppEngine.getInstance(context).getProfile(userId);
            return vCardToProfile(vCard);
        } catch (NoResponseException e) {
            e.printStackTrace();
            throw new LogicException();
        } catch (XMPPErrorException e) {
            e.printStackTrace();
            throw new LogicException();
        } catch (NotConnectedException e) {
            e.printStackTrace();
            throw new InvalidStateException();
        }

    }

    public void disconnect() throws InvalidStateException {
        try {
            XmppEngine.getInstance(context).disconnect();
        } catch (NotConnectedException e) {
            e.printStackTrace();
            throw new InvalidStateException();
        }


    }

    public int getPresence(String userId) {
        userId = PhoneNumberHelper.getInstance().formatNumber(context, userId);
        userId += ("@" + domain);
        ProfileInfo.Availability availability = XmppEngine.getInstance(context).getPresence(userId);
        int status;
        // AVAILABLE maps to 1 and every other availability maps to 2, the same codes
        // EngineEventHandler.onPresenceChanged passes on.
        switch (availability) {
            case AVAILABLE:
                status = 1;
                break;
            default:
                status = 2;
                break;
        }
        return status;
    }

    public ChatProfile fetchOwnProfile() throws LogicException {
        ChatProfile info;
        try {
            VCard vCard = XmppEngine.getInstance(context).getOwnProfile();
            info = vCardToProfile(vCard);
            // Set only after the card has been fetched and mapped, so a thrown error leaves the
            // flag unchanged.
            profileFetched = true;
            return info;
        } catch (NotConnectedException e) {
            e.printStackTrace();
            throw new InvalidStateException();
        } catch (NoResponseException e) {
            e.printStackTrace();
            throw new LogicException();
        } catch (XMPPException e) {
            e.printStackTrace();
            throw new LogicException();
        }
    }

    public String getRoomSubject(String roomId) throws NotConnectedException,
            NoResponseException, XMPPErrorException {
        roomId += ("@conference." + domain);
        // Returns the full subject string; createRoom and joinRoom keep only its part before "@".
        return XmppEngine.getInstance(context).getRoomSubject(roomId);
    }

    public boolean isProfileFetched() {
        return profileFetched;
    }

    public String[] getRoomMembers(String room) throws NoResponseException,
            XMPPErrorException, NotConnectedException {
        room += ("@conference." + domain);
        // The engine's array is modified in place and returned. Each entry is cut to its local
        // part and converted to a contact id.
        String[] res = XmppEngine.getInstance(context).getRoomMembers(room);
        for (int i = 0; i < res.length; i++) {
            res[i] = PhoneNumberHelper.getInstance().toContactId(res[i].split("@")[0]);
        }
        return res;
    }

}
