/*
 * Stand-in for the app's SIP engine module (mobi.melteren.ott.voip.SipCore, a wrapper over the
 * Linphone engine with its own media), which is not in the source tree and has no served
 * equivalent. A plain engine without network or media: it keeps the account, the registration
 * and one call, and reports each change to its EngineListener on its own event thread, as the
 * real engine does. The far end of a call (ringing us, answering, hanging up) is driven through
 * the static ring/answer/hangUpRemote, which the test host uses.
 *
 * The member names are the app's, and each does what its name says (pause() and resume() hold
 * the call and take it off hold, acceptCall() takes the ringing call, shutdown() also drops the
 * registration, which start() makes); only sendMessage(to, body), as SipManager.startCall uses it,
 * places the call to 'to'.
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
    private boolean speaker;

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

    /** Takes the held call off hold. */
    public synchronized void resume() {
        if (call != null && call.state == State.Paused) {
            state(call, State.Resuming, "Resuming");
            state(call, State.StreamsRunning, "Streams running");
        }
    }

    public synchronized void terminate() {
        hangUp();
    }

    /** Ends the call and drops the registration. */
    public synchronized void shutdown() {
        hangUp();
        if (registered) {
            registration(RegistrationState.RegistrationCleared);
        }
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
        speaker = on;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAudioChanged(on ? AudioState.SPEAKER : AudioState.EARPIECE);
            }
        });
    }

    public synchronized void toggleSpeaker() {
        setSpeaker(!speaker);
    }

    public synchronized void setAudioCodecs(AudioCodec[] codecs) {
        this.codecs = codecs;
    }

    public synchronized AudioCodec[] getAudioCodecs() {
        return codecs;
    }

    /** Takes the ringing incoming call. */
    public synchronized void acceptCall() {
        if (call != null && call.direction == CallDirection.Incoming && call.state == State.IncomingReceived) {
            connect(call);
        }
    }

    /** Whether the current call got through (its streams ran). */
    public synchronized boolean isCallConnected() throws LinphoneCoreException {
        return call != null && call.connectedAt != 0;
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

    public synchronized boolean isMicMuted() {
        return micMuted;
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
