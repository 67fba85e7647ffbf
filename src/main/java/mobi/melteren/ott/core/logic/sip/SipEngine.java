/*
 * Wraps one SipCore behind a process-wide singleton and skips most operations while the coreReady
 * flag is false; the companion SipEngineListener sets that flag when the core reports ready.
 * Settings passed to configure are stored in fields. If the core is not ready yet, applyConfig
 * only raises pendingRestart, and the listener applies the settings and restarts the core once it
 * comes up. Call queries refresh a cached currentCall from the core before reading it, so they
 * keep answering about the last seen call after the core drops it. The listener writes the
 * speaker, Bluetooth and registration fields and passes call events on to the registered
 * CallStatusListeners.
 */
package mobi.melteren.ott.core.logic.sip;

import android.content.Context;

import java.util.ArrayList;

import mobi.melteren.ott.voip.AudioCodec;
import mobi.melteren.ott.voip.EngineListener;
import mobi.melteren.ott.voip.SipCore;

import org.linphone.core.CallDirection;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCoreException;

public class SipEngine {


    /**
     * Receivers of call events; SipEngineListener walks this list on every call state change and
     * skips null entries.
     */
    ArrayList<CallStatusListener> listeners = new ArrayList<CallStatusListener>();
    private static SipEngine instance = null;
    Context context;
    /**
     * Set when settings arrive before the core is ready; cleared by SipEngineListener.onCoreReady
     * just before it applies the stored settings.
     */
    boolean pendingRestart = false;
    String username = "";
    String password = "";
    /**
     * Last non-null call obtained from the core; it is kept after the core reports no current
     * call.
     */
    private LinphoneCall currentCall;
    /**
     * Turned into the core's transport mode by applyConfig; the initial 0 maps to mode 2.
     */
    private int transport;
    private boolean useSrtp = false;
    /**
     * Starts at -1, so a configure call with any other encryption value counts as a change.
     */
    private int mediaEncryption = -1;
    private int port = 5060;
    private String server = "";
    /**
     * Set true by SipEngineListener.onCoreReady and false by shutdown; most core calls are skipped
     * while it is false.
     */
    boolean coreReady = false;
    /**
     * True only while the last registration state reported to the listener was RegistrationOk;
     * SipManager.isReady reads it.
     */
    boolean registered = false;
    /**
     * Changed only by audio route callbacks; setSpeaker and toggleSpeaker do not write it.
     */
    boolean speakerOn = false;
    boolean bluetoothOn = false;
    /**
     * Last value passed to setMuted, stored even when the core is not ready; isMuted reports this
     * flag, while isMicMuted asks the core.
     */
    private boolean muted = false;


    private SipCore core;

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * SipCore.create receives it.
     */
    private EngineListener coreListener = new SipEngineListener(this);

    /**
     * Compares the Linphone state against each listed constant in turn; a state not listed yields
     * null, so callers must handle a null result.
     */
    CallState mapCallState(LinphoneCall.State state) {
        return state.equals(LinphoneCall.State.CallEnd) ? CallState.CALL_END :
                state.equals(LinphoneCall.State.CallIncomingEarlyMedia) ? CallState.INCOMING_EARLY_MEDIA :
                        state.equals(LinphoneCall.State.CallReleased) ? CallState.RELEASED :
                                state.equals(LinphoneCall.State.CallUpdatedByRemote) ? CallState.UPDATED_BY_REMOTE :
                                        state.equals(LinphoneCall.State.CallUpdating) ? CallState.UPDATING :
                                                state.equals(LinphoneCall.State.Connected) ? CallState.CONNECTED :
                                                        state.equals(LinphoneCall.State.Error) ? CallState.ERROR :
                                                                state.equals(LinphoneCall.State.Idle) ? CallState.IDLE :
                                                                        state.equals(LinphoneCall.State.IncomingReceived) ? CallState.INCOMING_RECEIVED :
                                                                                state.equals(LinphoneCall.State.OutgoingEarlyMedia) ? CallState.OUTGOING_EARLY_MEDIA :
                                                                                        state.equals(LinphoneCall.State.OutgoingInit) ? CallState.OUTGOING_INIT :
                                                                                                state.equals(LinphoneCall.State.OutgoingProgress) ? CallState.OUTGOING_PROGRESS :
                                                                                                        state.equals(LinphoneCall.State.OutgoingRinging) ? CallState.OUTGOING_RINGING :
                                                                                                                state.equals(LinphoneCall.State.Paused) ? CallState.PAUSED :
                                                                                                                        state.equals(LinphoneCall.State.PausedByRemote) ? CallState.PAUSED_BY_REMOTE :
                                                                                                                                state.equals(LinphoneCall.State.Pausing) ? CallState.PAUSING :
                                                                                                                                        state.equals(LinphoneCall.State.Refered) ? CallState.REFERRED :
                                                                                                                                                state.equals(LinphoneCall.State.Resuming) ? CallState.RESUMING :
                                                                                                                                                        state.equals(LinphoneCall.State.StreamsRunning) ? CallState.STREAMS_RUNNING : null;
    }

    /**
     * Lazily creates the single instance; the context from the first call is kept and later
     * contexts are ignored.
     */
    public static SipEngine getInstance(Context context) {
        if (instance == null) {
            instance = new SipEngine(context);
        }
        return instance;
    }


    private SipEngine(Context context) {

        this.context = context;


        // Readiness is signalled through coreListener.onCoreReady, which sets coreReady; until
        // then configuration is deferred.
        core = SipCore.create(this.context, coreListener);
    }

    /**
     * Pushes the stored settings to the core when it is ready; otherwise it only marks them as
     * pending for onCoreReady.
     */
    final void applyConfig() {
        if (coreReady) {

            try {
                // translate the configured transport into the value the core expects
                int mode = 2;
                // Transport 1 becomes mode 0 and transport 2 becomes mode 1; any other value, for
                // example the initial 0 or 3, leaves mode at 2.
                switch (transport) {
                    case 1:
                        mode = 0;
                        break;
                    case 2:
                        mode = 1;
                        break;
                }
                core.configure(server, port, username, password, mediaEncryption, mode, useSrtp);
            } catch (LinphoneCoreException e) {
                // A configuration failure is only logged; the fields keep the new values and
                // pendingRestart stays unset, so onCoreReady will not reapply them.
                e.printStackTrace();
            }
        } else {
            pendingRestart = true;
        }
    }

    /**
     * Starts the core with the settings it holds. Before the core is ready it does nothing, and
     * onCoreReady calls it later only when a configuration was deferred.
     */
    final void restartEngine() {
        if (coreReady) {
            try {

                core.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void terminate() {
        if (coreReady) {
            try {
                core.terminate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Acts only when at least one value differs from the stored one, so repeating the same
     * settings does not restart the core. Example: a first call with server "", port 5060, empty
     * credentials, transport 0, encryption -1 and no SRTP matches the defaults and is ignored.
     */
    public void configure(String server, int port, String username, String password, int transport, int mediaEncryption, boolean useSrtp) {

        if (!this.server.equals(server) || port != this.port || !username.equals(this.username) || !password.equals(this.password) || transport != this.transport
                || mediaEncryption != this.mediaEncryption || useSrtp != this.useSrtp) {
            this.server = server;
            this.port = port;
            this.username = username;
            this.password = password;
            this.transport = transport;
            this.useSrtp = useSrtp;
            this.mediaEncryption = mediaEncryption;
            // Settings are applied before the restart; when the core is not ready, applyConfig
            // defers them and restartEngine does nothing.
            applyConfig();
            restartEngine();
        }


    }

    public void sendMessage(String to, String msg) {
        if (coreReady) {
            core.sendMessage(to, msg);
        }
    }

    public void addListener(CallStatusListener listener) {
        listeners.add(listener);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        if (coreReady) {
            core.setMuted(muted);
        }
    }

    /**
     * Unlike most methods here, codec selection goes to the core without a coreReady check;
     * getAudioCodecs does the same.
     */
    public void setAudioCodecs(AudioCodec[] codecs) {
        core.setAudioCodecs(codecs);
    }

    public void resume() {
        if (coreReady) {
            try {
                core.resume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setSpeaker(boolean on) {
        if (coreReady) {
            core.setSpeaker(on);
        }
    }

    /**
     * coreReady is cleared even when the core shutdown throws, so later guarded calls do nothing
     * until onCoreReady fires again.
     */
    public synchronized void shutdown() {
        try {
            core.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }
        coreReady = false;
    }

    public void pauseCall() {
        if (coreReady) {
            core.pause();
        }
    }

    public void hangUp() {
        if (coreReady) {
            core.hangUp();
        }
    }

    public void answerCall() {
        if (coreReady) {
            core.acceptCall();
        }
    }

    /**
     * Returns false both when the core is not ready and when the core query throws.
     */
    public boolean isCallConnected() {
        if (coreReady) {
            try {
                return core.isCallConnected();
            } catch (LinphoneCoreException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public AudioCodec[] getAudioCodecs() {
        return core.getAudioCodecs();
    }

    public boolean isMuted() {
        return muted;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    /**
     * Refreshes the cached call only when the core has one, so the paused state of the last seen
     * call is still reported after the core drops it.
     */
    public boolean isCallPaused() {
        if (core.getCurrentCall() != null) {
            currentCall = core.getCurrentCall();
        }
        return currentCall != null && currentCall.getState().equals(LinphoneCall.State.Paused);
    }

    /**
     * Prefers the remote SIP user name, then the display name; returns null when neither is set or
     * no call has been seen.
     */
    public String getRemoteName() {
        if (core.getCurrentCall() != null) {
            currentCall = core.getCurrentCall();
        }
        if (currentCall == null) {
            return null;
        }

        LinphoneAddress address = currentCall.getRemoteAddress();
        String userName;
        if (address.getUserName() != null) {
            userName = address.getUserName();
        } else if (address.getDisplayName() != null) {
            userName = address.getDisplayName();
        } else {
            userName = null;
        }

        return userName;
    }

    /**
     * Returns null when no call has been seen or when mapCallState has no entry for the state.
     */
    public CallState getCallState() {
        if (core.getCurrentCall() != null) {
            currentCall = core.getCurrentCall();
        }
        return currentCall != null ? mapCallState(currentCall.getState()) : null;
    }

    /**
     * Any exception while reading the call is logged and reported as not incoming.
     */
    public boolean isIncomingCall() {
        try {
            if (core.getCurrentCall() != null) {
                currentCall = core.getCurrentCall();
            }
            if (currentCall != null) {
                if (currentCall.getDirection() == CallDirection.Incoming) {
                    return true;
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void toggleSpeaker() {
        if (coreReady) {
            core.toggleSpeaker();
        }

    }

    /**
     * -1 means the core is not ready; getCallQuality uses the same value.
     */
    public int getCallDuration() {
        if (!coreReady) {
            return -1;
        } else {
            return core.getCallDuration();
        }
    }

    public float getCallQuality() {
        if (!coreReady) {
            return -1;
        } else {
            return core.getCallQuality();
        }
    }


    public boolean isMicMuted() {
        if (!coreReady) {
            return false;
        } else {
            return core.isMicMuted();
        }
    }
}
