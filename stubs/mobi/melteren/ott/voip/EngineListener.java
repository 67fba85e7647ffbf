/*
 * Part of the stand-in for the app's SIP engine module (mobi.melteren.ott.voip, a wrapper over the
 * Linphone engine), which is not in the source tree: the events the engine reports.
 */
package mobi.melteren.ott.voip;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.linphone.LinphoneSimpleListener;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneCore;

public interface EngineListener {
    void onCoreReady();

    void onConnectivityChanged(Context ctx, NetworkInfo networkInfo, ConnectivityManager cm);

    void onAudioChanged(LinphoneSimpleListener.LinphoneOnAudioChangedListener.AudioState state);

    void onChatMessageReceived(LinphoneAddress from, LinphoneChatMessage message, int stateMessage);

    void onCallStatsUpdated(LinphoneCall call, int messageStringId);

    void onCallStateChanged(LinphoneCall call, LinphoneCall.State state, String message);

    void onCallEncryptionChanged(LinphoneCall call, boolean encrypted, String token);

    void onEcCalibrationStatus(LinphoneCore.EcCalibratorStatus status, int delayMs);

    void onGlobalStateChanged(LinphoneCore.GlobalState state, String message);

    void onRegistrationStateChanged(LinphoneCore.RegistrationState state);
}
