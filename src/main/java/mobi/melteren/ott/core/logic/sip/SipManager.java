/*
 * Process-wide facade for call handling that delegates to the SipEngine singleton and registers a
 * CallEventHandler with it at construction. startCall uses the free flag to choose an on-net or
 * off-net SIP address and a single codec, hands the address to the engine, opens CallingActivity
 * and records the call in history. The other methods pass requests to the engine and return a
 * neutral value (false, -1 or null) when no engine is held.
 */
package mobi.melteren.ott.core.logic.sip;

import android.content.Context;
import android.content.Intent;

import com.melteren.syna.view.call.CallingActivity;

import mobi.melteren.ott.voip.AudioCodec;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.logic.message.MessageManager;

public class SipManager {


    private static SipManager instance = null;
    String ownAddress = "";
    String stateMessage = "";
    boolean sipEnabled = false;
    boolean callConnected = false;
    /**
     * Registered with the engine in the constructor, so it receives every call state change the
     * engine forwards.
     */
    private CallStatusListener engineListener = new CallEventHandler(this);
    Context context;
    SipEngine engine;
    private String remoteUserName;
    CallStatusListener listener;

    private SipManager(Context context) {
        this.context = context;
        engine = SipEngine.getInstance(this.context);
        engine.addListener(engineListener);
    }

    /**
     * Lazily creates the single instance; only the first caller's context is kept and passed to
     * SipEngine.getInstance, which in turn keeps whichever context reached it first.
     */
    public static SipManager getInstance(Context context) {
        if (instance == null) {
            instance = new SipManager(context);
        }
        return instance;
    }


    private void useAmrCodec() {
        if (engine != null) {
            AudioCodec[] codecs = new AudioCodec[]{new AudioCodec("AMR", 8000)};
            engine.setAudioCodecs(codecs);
        }
    }

    private void useG729Codec() {
        if (engine != null) {
            AudioCodec[] codecs = new AudioCodec[]{new AudioCodec("G729", 8000)};
            engine.setAudioCodecs(codecs);
        }
    }


    /**
     * Lists G729 first and then AMR, each created with 8000.
     */
    final void useAllCodecs() {
        if (engine != null) {
            AudioCodec[] codecs = new AudioCodec[]{new AudioCodec("G729", 8000),
                    new AudioCodec("AMR", 8000)};
            engine.setAudioCodecs(codecs);
        }
    }


    public void endCall() {
        if (engine != null) {
            engine.hangUp();
        }
    }

    public void answerCall() {
        if (engine != null) {
            engine.answerCall();
        }
    }


    /**
     * Synchronized, so overlapping calls wait for each other, including the sleeps inside. Every
     * exception is logged and swallowed, so the caller gets no sign of failure.
     */
    public synchronized void startCall(String phone, boolean free) {

        try {
            String address;

            // A free call first notifies MessageManager about the number and waits one second,
            // then uses the on-net address with AMR only; any other call uses the off-net address
            // with G729 only.
            if (free) {
                MessageManager.getInstance(context).onAck(phone);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                address = PhoneNumberHelper.getInstance().getOnNetSipAddress(context, phone);
                useAmrCodec();

            } else {
                address = PhoneNumberHelper.getInstance().getOffNetSipAddress(context, phone);
                useG729Codec();

            }
            if (engine != null) {
                engine.sendMessage(address, address);
                // FLAG_ACTIVITY_NEW_TASK is needed because the stored context may not be an
                // Activity, and Android requires the flag when starting an activity from such a
                // context.
                context.startActivity(new Intent(context, CallingActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra(CallingActivity.EXTRA_NUMBER, phone).putExtra(CallingActivity.EXTRA_FREE, free));
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // A history failure is caught separately, so it cannot reach the outer handler after
            // the call screen has opened.
            try {
                CallHistory.add(context, phone, free);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setListener(CallStatusListener listener) {
        this.listener = listener;
    }

    public void setSpeaker(boolean on) {
        if (engine != null) {
            engine.setSpeaker(on);
        }
    }

    public void resumeCall() {
        if (engine != null) {
            engine.resume();
        }
    }

    public void setMuted(boolean muted) {
        if (engine != null) {
            engine.setMuted(muted);
        }
    }

    /**
     * Reflects registration rather than call state: true only when the engine's last registration
     * report was RegistrationOk.
     */
    public boolean isReady() {
        if (engine != null) {
            return engine.registered;
        } else {
            return false;
        }

    }

    public void pauseCall() {
        if (engine != null) {
            engine.pauseCall();
        }
    }


    public boolean isIncomingCall() {
        if (engine != null) {
            return engine.isIncomingCall();
        } else {
            return false;
        }
    }

    /**
     * The engine's state goes through CallEventHandler.toScreenState before callers see it.
     */
    public CallState getCallState() {

        if (engine != null) {
            return CallEventHandler.toScreenState(engine.getCallState());
        } else {
            return null;
        }
    }

    public String getStateMessage() {
        if (engine != null) {
            return stateMessage;
        } else {
            return null;
        }
    }

    public int getCallDuration() {
        if (engine != null) {
            return engine.getCallDuration();
        } else {
            return -1;
        }
    }

    public float getCallQuality() {
        if (engine != null) {
            return engine.getCallQuality();
        } else {
            return -1;
        }
    }

    public boolean isSpeakerOn() {
        if (engine != null) {
            return engine.isSpeakerOn();
        } else {
            return false;
        }
    }

    public boolean isPaused() {
        if (engine != null) {
            return engine.isCallPaused();
        } else {
            return false;
        }
    }

    public boolean isMuted() {
        if (engine != null) {
            return engine.isMuted();
        } else {
            return false;
        }
    }

    /**
     * Keeps the last non-null name, so after a call ends the previous remote name is still
     * returned.
     */
    public String getRemoteUserName() {
        if (engine != null) {
            if (engine.getRemoteName() != null) {
                this.remoteUserName = engine.getRemoteName();
            }

        }
        return this.remoteUserName;
    }

    public boolean isStarted() {
        return callConnected;
    }


}
