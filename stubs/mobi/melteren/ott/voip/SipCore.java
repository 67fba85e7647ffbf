/*
 * Stand-in for the app's SIP engine module (mobi.melteren.ott.voip.SipCore, a wrapper over the
 * Linphone engine with its own media), which is not in the source tree and has no served
 * equivalent. A plain engine without network or media: it keeps the account, the registration
 * and one call, and reports each change to its EngineListener on its own event thread, as the
 * real engine does. The far end of a call (ringing us, answering, hanging up) is driven through
 * the static ring/answer/hangUpRemote, which the test host uses.
 *
 * The member names are the app's; what each does follows how SipEngine and SipManager use it:
 * sendMessage(to, body) places the call to 'to', isCallConnected() takes the ringing call,
 * toggleSpeaker() puts the call on hold and back, resume() drops the registration (after a forced
 * update, or with no account) and isMicMuted() tells whether the account is registered, which is
 * what SipManager.isReady() asks.
 */
package mobi.melteren.ott.voip;

import android.content.Context;

import org.linphone.LinphoneSimpleListener.LinphoneOnAudioChangedListener.AudioState;
import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCall.State;
import org.linphone.core.LinphoneCore.RegistrationState;
import org.linphone.core.LinphoneCoreException;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SipCore {

    private static SipCore instance;

    private final EngineListener listener;
    private final ExecutorService events = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "sip engine");
            t.setDaemon(true);
            return t;
        }
    });
    private String server = "";
    private String user = "";
    private boolean registered;
    private AudioCodec[] codecs = new AudioCodec[0];
    private Call call;
    private boolean micMuted;

    private SipCore(EngineListener listener) {
        this.listener = listener;
    }

    public static synchronized SipCore create(Context context, EngineListener listener) {
        instance = new SipCore(listener);
        instance.post(new Runnable() {
            @Override
            public void run() {
                instance.listener.onCoreReady();
            }
        });
        return instance;
    }

    private void post(Runnable event) {
        events.execute(event);
    }

    private void registration(final RegistrationState state) {
        registered = state == RegistrationState.RegistrationOk;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onRegistrationStateChanged(state);
            }
        });
    }

    private synchronized void state(final Call c, final State state, final String message) {
        c.state = state;
        if (state == State.StreamsRunning && c.connectedAt == 0) {
            c.connectedAt = System.currentTimeMillis();
        }
        if (state == State.CallReleased && call == c) {
            call = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onCallStateChanged(c, state, message);
            }
        });
    }

    public synchronized void configure(String server, int port, String displayName, String realm,
                                       int mediaEncryption, int audioMode, boolean useSrtp) throws LinphoneCoreException {
        if (server == null || server.length() == 0 || port <= 0) {
            throw new LinphoneCoreException("no SIP proxy given");
        }
        this.server = server + ":" + port;
        this.user = displayName == null ? "" : displayName;
    }

    /** (Re)registers the configured account. */
    public synchronized void start() {
        registration(RegistrationState.RegistrationProgress);
        registration(server.length() > 0 && user.length() > 0
                ? RegistrationState.RegistrationOk : RegistrationState.RegistrationFailed);
    }

    /** Drops the registration. */
    public synchronized void resume() {
        if (registered) {
            registration(RegistrationState.RegistrationCleared);
        }
    }

    public synchronized void terminate() {
        hangUp();
    }

    public synchronized void shutdown() {
        hangUp();
        resume();
    }

    public synchronized void pause() {
        if (call != null && call.state == State.StreamsRunning) {
            state(call, State.Pausing, "Pausing");
            state(call, State.Paused, "Call paused");
        }
    }

    /** Ends the current call: hangs up a connected one, cancels or declines a ringing one. */
    public synchronized void hangUp() {
        if (call != null) {
            Call c = call;
            state(c, State.CallEnd, "Call ended");
            state(c, State.CallReleased, "Call released");
        }
    }

    /** Places a call to the given address. */
    public synchronized void sendMessage(String to, String body) {
        if (call != null) {
            return;
        }
        call = new Call(CallDirection.Outgoing, to);
        state(call, State.OutgoingInit, "Starting outgoing call");
        if (!registered) {
            Call c = call;
            state(c, State.Error, "Not registered");
            state(c, State.CallReleased, "Call released");
            return;
        }
        state(call, State.OutgoingProgress, "Call in progress");
        state(call, State.OutgoingRinging, "Remote ringing");
    }

    public synchronized void setMuted(boolean muted) {
        micMuted = muted;
    }

    public synchronized void setSpeaker(final boolean on) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAudioChanged(on ? AudioState.SPEAKER : AudioState.EARPIECE);
            }
        });
    }

    /** Puts the current call on hold, or takes it off hold. */
    public synchronized void toggleSpeaker() {
        if (call == null) {
            return;
        }
        if (call.state == State.Paused) {
            state(call, State.Resuming, "Resuming");
            state(call, State.StreamsRunning, "Streams running");
        } else {
            pause();
        }
    }

    public synchronized void setAudioCodecs(AudioCodec[] codecs) {
        this.codecs = codecs;
    }

    public synchronized AudioCodec[] getAudioCodecs() {
        return codecs;
    }

    /** Takes the ringing incoming call; true once a call is connected. */
    public synchronized boolean isCallConnected() throws LinphoneCoreException {
        if (call == null) {
            throw new LinphoneCoreException("no call to accept");
        }
        if (call.direction == CallDirection.Incoming && call.state == State.IncomingReceived) {
            connect(call);
        }
        return call.state == State.StreamsRunning;
    }

    private void connect(Call c) {
        state(c, State.Connected, "Connected");
        state(c, State.StreamsRunning, "Streams running");
    }

    public synchronized LinphoneCall getCurrentCall() {
        return call;
    }

    public synchronized int getCallDuration() {
        return call == null ? -1 : call.getDuration();
    }

    public synchronized float getCallQuality() {
        return call == null ? -1 : call.getCurrentQuality();
    }

    /** Whether the account is registered (SipManager.isReady). */
    public synchronized boolean isMicMuted() {
        return registered;
    }

    // The far end, as the test host drives it.

    /** Someone calls this device; ignored while unregistered or busy. */
    public static void ring(String from) {
        SipCore core = instance;
        synchronized (core) {
            if (core.registered && core.call == null) {
                core.call = new Call(CallDirection.Incoming, from);
                core.state(core.call, State.IncomingReceived, "Incoming call");
            }
        }
    }

    /** The called party answers our ringing call. */
    public static void answer() {
        SipCore core = instance;
        synchronized (core) {
            if (core.call != null && core.call.state == State.OutgoingRinging) {
                core.connect(core.call);
            }
        }
    }

    /** The other party hangs up (or stops ringing us). */
    public static void hangUpRemote() {
        SipCore core = instance;
        synchronized (core) {
            core.hangUp();
        }
    }

    static final class Call implements LinphoneCall, LinphoneAddress {
        final CallDirection direction;
        final String peer;
        volatile State state = State.Idle;
        volatile long connectedAt;

        Call(CallDirection direction, String peer) {
            this.direction = direction;
            this.peer = peer;
        }

        @Override
        public State getState() {
            return state;
        }

        @Override
        public CallDirection getDirection() {
            return direction;
        }

        @Override
        public LinphoneAddress getRemoteAddress() {
            return this;
        }

        @Override
        public int getDuration() {
            return connectedAt == 0 ? 0 : (int) ((System.currentTimeMillis() - connectedAt) / 1000);
        }

        @Override
        public float getCurrentQuality() {
            return state == State.StreamsRunning ? 4.0f : -1;
        }

        @Override
        public String getUserName() {
            String name = peer.startsWith("sip:") ? peer.substring(4) : peer;
            int at = name.indexOf('@');
            return at < 0 ? name : name.substring(0, at);
        }

        @Override
        public String getDisplayName() {
            return null;
        }
    }
}
