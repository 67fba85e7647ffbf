/*
 * Receives core callbacks for one SipEngine and writes its package-private state: readiness, audio
 * route flags and registration status. When the core becomes ready, it applies settings that
 * configure had deferred. On each call state change it passes the mapped state and the call's
 * duration and quality to every non-null registered CallStatusListener, and it records incoming
 * callers in CallHistory.
 */
package mobi.melteren.ott.core.logic.sip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import mobi.melteren.ott.voip.EngineListener;
import mobi.melteren.ott.core.CallHistory;

import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;

class SipEngineListener implements EngineListener {
    final SipEngine engine;


    SipEngineListener(SipEngine engine) {
        this.engine = engine;

    }

    @Override
    public void onCoreReady() {
        engine.coreReady = true;
        // With credentials present, settings deferred by applyConfig are applied and the core
        // restarted; when a credential is null, the engine resumes instead.
        if (engine.password != null && engine.username != null && engine.password != null) {
            // apply a configuration that arrived before the core was ready
            if (engine.pendingRestart) {
                engine.pendingRestart = false;
                engine.applyConfig();
                engine.restartEngine();
            }
        } else {
            engine.resume();
        }
    }


    @Override
    public void onConnectivityChanged(Context ctx, NetworkInfo networkInfo, ConnectivityManager cm) {
        Log.d("SipService", "Connectivity Changed " + networkInfo.getReason() + " " + networkInfo.toString() + " " + networkInfo.getState() + " " + cm.getNetworkPreference());
    }

    @Override
    public void onAudioChanged(LinphoneSimpleListener.LinphoneOnAudioChangedListener.AudioState state) {

        // BLUETOOTH sets only the Bluetooth flag, EARPIECE clears both flags, and any other route
        // counts as the speaker.
        if (state == LinphoneSimpleListener.LinphoneOnAudioChangedListener.AudioState.BLUETOOTH) {
            engine.bluetoothOn = true;
            engine.speakerOn = false;

        } else if (state == LinphoneSimpleListener.LinphoneOnAudioChangedListener.AudioState.EARPIECE) {
            engine.bluetoothOn = false;
            engine.speakerOn = false;

        } else {
            engine.bluetoothOn = false;
            engine.speakerOn = true;
        }


    }

    @Override
    public void onChatMessageReceived(LinphoneAddress from, LinphoneChatMessage message, int stateMessage) {

    }

    @Override
    public void onCallStatsUpdated(LinphoneCall call, int messageStringId) {

    }


    @Override
    public void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message) {


        // Each listener gets the mapped state, which is null for states mapCallState does not
        // list, and then the call's current duration and quality.
        for (CallStatusListener listener : engine.listeners) {
            if (listener != null) {
                listener.onCallStateChanged(engine.mapCallState(state), message);
                listener.onCallStats(call.getDuration(), call.getCurrentQuality());
            }
        }

        // An incoming call is logged under the remote user name, falling back to the display name;
        // the name passed on is null when neither is set.
        if (state.equals(LinphoneCall.State.IncomingReceived)) {
            String userName = null;
            LinphoneAddress address = call.getRemoteAddress();
            if (address.getUserName() != null) {
                userName = address.getUserName();
            } else if (address.getDisplayName() != null) {
                userName = address.getDisplayName();
            }
            CallHistory.add(engine.context, userName);
        }

    }

    @Override
    public void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String token) {

    }

    @Override
    public void onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus status, int delayMs) {

    }

    @Override
    public void onGlobalStateChanged(LinphoneCore.GlobalState state, String message) {

    }

    @Override
    public void onRegistrationStateChanged(LinphoneCore.RegistrationState state) {
        // registered is true only for RegistrationOk; every other state, including progress,
        // clears it.
        engine.registered = state == LinphoneCore.RegistrationState.RegistrationOk;
        if (state == LinphoneCore.RegistrationState.RegistrationOk) {
            engine.getAudioCodecs();
        } else if (state != LinphoneCore.RegistrationState.RegistrationNone
                && state != LinphoneCore.RegistrationState.RegistrationProgress
                && state != LinphoneCore.RegistrationState.RegistrationFailed
                && state != LinphoneCore.RegistrationState.RegistrationCleared) {
            // States other than the five known ones are only logged.
            Log.d("SipService", "Unknown status notification " + state);
        }
    }

}
