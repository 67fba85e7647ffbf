/*
 * Holds the account given to login and one Smack TCP connection, rebuilt by connect whenever it is
 * missing or closed, with this package's listener classes attached before the socket opens. rooms
 * keeps the MultiUserChat of each room joined on the current connection and is cleared whenever
 * the connection is replaced or dropped; subjects keeps room subjects seen at join time. Sending
 * goes through requireConnection, so it throws NotConnectedException rather than queuing when
 * offline. login must run before connect or setOnline can succeed.
 */
package mobi.melteren.ott.asmackengine;

import android.content.Context;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import mobi.melteren.ott.asmackengine.chat.ChatService;
import mobi.melteren.ott.asmackengine.profile.ProfileInfo;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.SmackException.NoResponseException;
import org.jivesoftware.smack.SmackException.NotConnectedException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.XMPPException.XMPPErrorException;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.FromMatchesFilter;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.chatstates.ChatState;
import org.jivesoftware.smackx.chatstates.packet.ChatStateExtension;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.receipts.DeliveryReceiptManager;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;
import org.jivesoftware.smackx.xdata.Form;

import tellenix.groupchat.MyPacketListener;

/**
 * One XMPP client connection (Smack 4.0) for the whole app: one-to-one chat, chat states, rooms
 * (XEP-0045), presence through the roster and the vCard profile. Events go to the registered
 * XmppEventListeners. Extra message data travels as further bodies whose language is the key.
 */
public class XmppEngine {
    /**
     * Set by getInstance(Context); the no-argument getInstance returns null until that has run.
     */
    private static XmppEngine instance;
    final Context context;
    /**
     * Copy-on-write so Smack's threads can iterate the listeners while others are added.
     */
    final List<XmppEventListener> listeners = new CopyOnWriteArrayList<XmppEventListener>();
    /**
     * Room address to its MultiUserChat; an entry alone does not mean the room is still joined, so
     * joinRoom and leaveRoom check isJoined.
     */
    private final Map<String, MultiUserChat> rooms = new ConcurrentHashMap<String, MultiUserChat>();
    /**
     * Subjects caught in joinRoom, used by getRoomSubject while the MultiUserChat reports none.
     */
    private final Map<String, String> subjects = new ConcurrentHashMap<String, String>();
    /**
     * Replaced by connect and never set back to null, so it is null only before the first connect.
     */
    private XMPPTCPConnection connection;
    private String username;
    private String password;
    private String domain;
    private String resource;
    private int port;

    private XmppEngine(Context context) {
        this.context = context;
    }

    public static synchronized XmppEngine getInstance(Context context) {
        if (instance == null) {
            instance = new XmppEngine(context.getApplicationContext());
        }
        return instance;
    }

    public static XmppEngine getInstance() {
        return instance;
    }

    public void addEventListener(XmppEventListener listener) {
        listeners.add(listener);
    }

    public String getServiceName() {
        return domain;
    }

    /**
     * Stores the account and connects; the server host is the domain itself.
     */
    public void login(String username, String password, String domain, String resource, int port) {
        // The account is stored before connecting so connect and setOnline can retry with it
        // later; connect failures are only logged, so callers check isLoggedIn.
        this.username = username;
        this.password = password;
        this.domain = domain;
        this.resource = resource;
        this.port = port;
        try {
            connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized so two callers cannot both build a connection; a null username means login
     * never ran and is reported as NotConnectedException.
     */
    public synchronized void connect() throws SmackException, IOException, XMPPException {
        if (username == null) {
            throw new NotConnectedException();
        }
        if (connection == null || !connection.isConnected()) {
            // MultiUserChat objects belong to the old connection, so they are dropped with it.
            rooms.clear();
            // The domain serves both as host and as service name.
            connection = new XMPPTCPConnection(new ConnectionConfiguration(domain, port, domain));
            // Listeners, auto receipts and the roster mode are set before connect so nothing
            // arriving on login is missed.
            connection.addConnectionListener(new EngineConnectionListener(this));
            ChatMessageListener chats = new ChatMessageListener(this);
            connection.addPacketListener(chats, new MessageTypeFilter(Message.Type.chat));
            DeliveryReceiptManager.getInstanceFor(connection).enableAutoReceipts();
            DeliveryReceiptManager.getInstanceFor(connection).addReceiptReceivedListener(chats);
            MultiUserChat.addInvitationListener(connection, new RoomInvitationListener(this));
            // accept_all answers every subscription request, so contacts can see this user's
            // presence.
            connection.getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
            connection.getRoster().addRosterListener(new PresenceListener(this));
            connection.connect();
        }
        // Also reached on a live but unauthenticated connection, which then only logs in.
        if (!connection.isAuthenticated()) {
            connection.login(username, password, resource);
        }
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    public boolean isLoggedIn() {
        return connection != null && connection.isAuthenticated();
    }

    /**
     * Announces presence when logged in; otherwise, with reconnect, connects again first. Returns
     * whether the engine is online afterwards.
     */
    public boolean setOnline(boolean reconnect) {
        // E.g. logged out with reconnect true tries connect once; with reconnect false it returns
        // false at once.
        if (!isLoggedIn() && reconnect && username != null) {
            try {
                connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!isLoggedIn()) {
            return false;
        }
        try {
            connection.sendPacket(new Presence(Presence.Type.available));
            return true;
        } catch (NotConnectedException e) {
            e.printStackTrace();
            return false;
        }
    }

    public void disconnect() throws NotConnectedException {
        if (connection == null) {
            throw new NotConnectedException();
        }
        // Cleared so later joins do not find MultiUserChat objects of the closed session.
        rooms.clear();
        connection.disconnect();
    }

    private XMPPTCPConnection requireConnection() throws NotConnectedException {
        // Checks the socket only, not login, so a connected but unauthenticated session passes.
        if (connection == null || !connection.isConnected()) {
            throw new NotConnectedException();
        }
        return connection;
    }

    public String sendMessage(String to, String body, String msgId, Map<String, String> data) throws NotConnectedException {
        Message message = new Message(to, Message.Type.chat);
        // Only one-to-one messages ask for a delivery receipt; room messages do not.
        DeliveryReceiptManager.addDeliveryReceiptRequest(message);
        return send(message, body, msgId, data);
    }

    public String sendRoomMessage(String room, String body, String msgId, Map<String, String> data) throws NotConnectedException, XMPPException {
        // Joins with history when not yet in the room; joinRoom returns at once when already
        // joined.
        joinIfNeeded(room);
        Message message = new Message(room, Message.Type.groupchat);
        return send(message, body, msgId, data);
    }

    private String send(Message message, String body, String msgId, Map<String, String> data) throws NotConnectedException {
        // The plain body carries the text; each data entry becomes a further body whose language
        // is the key, read back by ChatMessageListener.
        message.setBody(body);
        if (msgId != null) {
            // Without msgId the message keeps the ID Smack gave it, which is returned so the
            // caller can match the receipt.
            message.setPacketID(msgId);
        }
        if (data != null) {
            for (Map.Entry<String, String> entry : data.entrySet()) {
                message.addBody(entry.getKey(), entry.getValue());
            }
        }
        // The connection is checked only now, after the message is built, so an offline call
        // throws here and sends nothing.
        requireConnection().sendPacket(message);
        return message.getPacketID();
    }

    public void sendChatState(ChatService.ChatPacket state, String to) throws NotConnectedException {
        Message message = new Message(to, Message.Type.chat);
        message.addExtension(new ChatStateExtension(toChatState(state)));
        requireConnection().sendPacket(message);
    }

    public void sendRoomChatState(ChatService.ChatPacket state, String room) throws NotConnectedException, XMPPException {
        if (!rooms.containsKey(room)) {
            return; // a state is no reason to join a room (one left stays left)
        }
        Message message = new Message(room, Message.Type.groupchat);
        message.addExtension(new ChatStateExtension(toChatState(state)));
        requireConnection().sendPacket(message);
    }

    static ChatState toChatState(ChatService.ChatPacket packet) {
        // COMPOSING and any other value fall to the default.
        switch (packet) {
            case ACTIVE:
                return ChatState.active;
            case INACTIVE:
                return ChatState.inactive;
            case PAUSED:
                return ChatState.paused;
            case GONE:
                return ChatState.gone;
            default:
                return ChatState.composing;
        }
    }

    static ChatService.ChatPacket toChatPacket(ChatState state) {
        // composing and any other state fall to the default; toChatState maps back the same pairs.
        switch (state) {
            case active:
                return ChatService.ChatPacket.ACTIVE;
            case inactive:
                return ChatService.ChatPacket.INACTIVE;
            case paused:
                return ChatService.ChatPacket.PAUSED;
            case gone:
                return ChatService.ChatPacket.GONE;
            default:
                return ChatService.ChatPacket.COMPOSING;
        }
    }

    /**
     * Creates an instant room, owned by this user under the username as nickname, with the
     * given name as its subject: the first join creates the room and the empty form accepts the
     * default configuration.
     */
    public void createRoom(String room, String name) throws NoResponseException, SmackException, XMPPException {
        // The listener goes on before the join so messages from the first moment are dispatched.
        MultiUserChat muc = new MultiUserChat(requireConnection(), room);
        muc.addMessageListener(new MyPacketListener(new RoomEventDispatcher(this)));
        muc.join(username);
        muc.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
        // Recorded before the subject change, so a failing changeSubject still leaves the room in
        // rooms.
        rooms.put(room, muc);
        muc.changeSubject(name);
    }

    /**
     * Joins the room under the username as nickname; withHistory asks the room for the messages
     * sent before the join.
     */
    public void joinRoom(String room, boolean withHistory) throws SmackException, XMPPException {
        MultiUserChat muc = rooms.get(room);
        // Returns at once only when the room is recorded and still joined; a stale entry is joined
        // again and replaced.
        if (muc != null && muc.isJoined()) {
            return;
        }
        muc = new MultiUserChat(requireConnection(), room);
        muc.addMessageListener(new MyPacketListener(new RoomEventDispatcher(this)));
        DiscussionHistory history = new DiscussionHistory();
        if (!withHistory) {
            // Zero stanzas asks the room for no earlier messages; with history the room's default
            // applies.
            history.setMaxStanzas(0);
        }
        // the room sends its subject right after the join, before the room's own listeners may have run
        PacketCollector subject = connection.createPacketCollector(new AndFilter(FromMatchesFilter.create(room),
                packet -> packet instanceof Message && ((Message) packet).getSubject() != null));
        // The collector exists before the join so the subject sent during it is kept; nextResult
        // waits up to the reply timeout and gives null if none came.
        try {
            muc.join(username, null, history, connection.getPacketReplyTimeout());
            Message known = (Message) subject.nextResult(connection.getPacketReplyTimeout());
            if (known != null) {
                subjects.put(room, known.getSubject());
            }
        } finally {
            // Cancelled in every case so the collector stops holding packets.
            subject.cancel();
        }
        // Recorded only after a successful join; a failed join throws before this and leaves rooms
        // unchanged.
        rooms.put(room, muc);
    }

    private void joinIfNeeded(String room) throws NotConnectedException, XMPPException {
        try {
            joinRoom(room, true);
        } catch (NotConnectedException e) {
            // NotConnectedException is a SmackException, so it is caught first to pass through
            // unchanged; other SmackExceptions, such as a join timeout, become
            // NotConnectedException, while XMPPException passes through.
            throw e;
        } catch (SmackException e) {
            e.printStackTrace();
            throw new NotConnectedException();
        }
    }

    public void leaveRoom(String room) throws XMPPException, SmackException {
        // Removed first, so the room is forgotten even if leave throws.
        MultiUserChat muc = rooms.remove(room);
        if (muc != null && muc.isJoined()) {
            muc.leave();
        }
    }

    public void inviteMembers(String room, String user, String reason) throws NotConnectedException {
        MultiUserChat muc = rooms.get(room);
        // A room not recorded gets a fresh MultiUserChat that serves this invite only and is not
        // stored.
        if (muc == null) {
            muc = new MultiUserChat(requireConnection(), room);
        }
        muc.invite(user, reason);
    }

    public String getRoomSubject(String room) throws NotConnectedException, NoResponseException, XMPPErrorException {
        MultiUserChat muc = rooms.get(room);
        // Tries the live subject of a recorded room, then the one caught at join time (only while
        // the room is recorded), then asks the server for the room's info.
        if (muc != null && muc.getSubject() != null) {
            return muc.getSubject();
        }
        if (muc != null && subjects.containsKey(room)) {
            return subjects.get(room);
        }
        return MultiUserChat.getRoomInfo(requireConnection(), room).getSubject();
    }

    /**
     * The occupants of a joined room as user JIDs (nickname at the domain).
     */
    public String[] getRoomMembers(String room) throws NoResponseException, XMPPErrorException, NotConnectedException {
        try {
            // Joins without history when needed; apart from the three rethrown types, a failed
            // join is only logged.
            joinRoom(room, false);
        } catch (NotConnectedException e) {
            throw e;
        } catch (NoResponseException e) {
            throw e;
        } catch (XMPPErrorException e) {
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
        }
        MultiUserChat muc = rooms.get(room);
        List<String> occupants = muc.getOccupants();
        String[] members = new String[occupants.size()];
        for (int i = 0; i < members.length; i++) {
            String occupant = occupants.get(i);
            members[i] = occupant.substring(occupant.indexOf('/') + 1) + "@" + domain;
        }
        return members;
    }

    public void updateProfile(VCard vCard) throws NotConnectedException, NoResponseException, XMPPErrorException {
        vCard.save(requireConnection());
    }

    public VCard getProfile(String user) throws NoResponseException, XMPPErrorException, NotConnectedException {
        VCard vCard = new VCard();
        // load with a user fetches that user's vCard, while getOwnProfile's load without one
        // fetches this account's.
        vCard.load(requireConnection(), user);
        return vCard;
    }

    public VCard getOwnProfile() throws NotConnectedException, NoResponseException, XMPPException {
        VCard vCard = new VCard();
        vCard.load(requireConnection());
        return vCard;
    }

    /**
     * A contact not yet in the roster is added to it, which asks for its presence from then on.
     */
    public ProfileInfo.Availability getPresence(String user) {
        if (!isLoggedIn()) {
            // When logged out every contact reads as unavailable and the roster is not touched.
            return ProfileInfo.Availability.UNAVAILABLE;
        }
        Roster roster = connection.getRoster();
        if (!roster.contains(user)) {
            try {
                // The roster name is the part before '@', e.g. u1@host gives u1; a failed add is
                // only logged and the presence lookup still runs.
                roster.createEntry(user, user.split("@")[0], null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reads the roster's current presence; later changes reach listeners through
        // PresenceListener.
        return toAvailability(roster.getPresence(user));
    }

    static ProfileInfo.Availability toAvailability(Presence presence) {
        // Not available maps to UNAVAILABLE before the away check; available with an away mode
        // maps to AWAY, otherwise AVAILABLE.
        if (!presence.isAvailable()) {
            return ProfileInfo.Availability.UNAVAILABLE;
        }
        return presence.isAway() ? ProfileInfo.Availability.AWAY : ProfileInfo.Availability.AVAILABLE;
    }
}
