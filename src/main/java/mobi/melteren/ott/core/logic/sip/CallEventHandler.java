package mobi.melteren.ott.core.logic.sip;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.melteren.syna.view.call.CallingActivity;

import mobi.melteren.ott.core.CallHistory;

/**
 * Takes the engine's call events for the SipManager: keeps its state, opens the call screen for an
 * incoming call and passes each event on to the screen's listener in the screen's states.
 */
class CallEventHandler implements CallStatusListener {
    final SipManager manager;

    CallEventHandler(SipManager manager) {
        this.manager = manager;
    }

    static CallState toScreenState(CallState state) {
        if (state == null) {
            return null;
        }
        switch (state) {
            case INCOMING_RECEIVED:
                return CallState.STARTED;
            case OUTGOING_INIT:
            case OUTGOING_PROGRESS:
                return CallState.CONNECTING;
            case OUTGOING_RINGING:
            case OUTGOING_EARLY_MEDIA:
                return CallState.RINGING;
            case CONNECTED:
                return CallState.SWITCHED;
            case STREAMS_RUNNING:
                return CallState.RECORDING;
            case PAUSED:
                return CallState.HELD;
            case RESUMING:
                return CallState.DIALING;
            case PAUSED_BY_REMOTE:
                return CallState.WAITING;
            case CALL_END:
                return CallState.ENDED;
            case ERROR:
                return CallState.FAILED;
            default:
                return null;
        }
    }

    @Override
    public void onCallStateChanged(CallState state, String message) {
        manager.stateMessage = message;
        if (state == CallState.OUTGOING_INIT || state == CallState.INCOMING_RECEIVED) {
            manager.callConnected = false;
        } else if (state == CallState.CONNECTED) {
            // the call got through; an incoming one is no longer missed
            manager.callConnected = true;
            if (manager.isIncomingCall()) {
                CallHistory.answered(manager.context);
            }
        }
        if (state == CallState.INCOMING_RECEIVED) {
            final Intent intent = new Intent(manager.context, CallingActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(CallingActivity.EXTRA_NUMBER, manager.getRemoteUserName())
                    .putExtra(CallingActivity.EXTRA_FREE, true);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    manager.context.startActivity(intent);
                }
            });
        }
        // a released call stops its screen's poller as DIALING does; a new screen asking for the
        // current state finds no call (toScreenState gives none for it)
        CallState screenState = state == CallState.RELEASED ? CallState.DIALING : toScreenState(state);
        if (manager.listener != null && screenState != null) {
            manager.listener.onCallStateChanged(screenState, message);
        }
        if (state == CallState.RELEASED) {
            // the call is over: its screen hears no later call, whose screen listens from its start
            manager.listener = null;
        }
    }

    @Override
    public void onCallStats(int duration, float quality) {
        if (manager.listener != null) {
            manager.listener.onCallStats(duration, quality);
        }
    }
}
