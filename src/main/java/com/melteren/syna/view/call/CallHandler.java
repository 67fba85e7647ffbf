package com.melteren.syna.view.call;

import android.content.Context;
import android.util.Log;

import com.melteren.syna.R;

import mobi.melteren.ott.core.logic.sip.CallState;
import mobi.melteren.ott.core.logic.sip.CallStatusListener;
import mobi.melteren.ott.core.logic.sip.SipManager;
import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;

/**
 * Connects the current call to a {@link CallCallback}: it receives state changes and call statistics from the
 * {@link SipManager} and passes them on, and offers methods to control the call.
 */
public class CallHandler implements CallStatusListener {
  /**
   * Set once in the constructor; the constructor also registers this object as the SipManager's
   * listener.
   */
  CallCallback callback;
  /**
   * Shown until the number resolves to the country it belongs to.
   */
  String destination = "Unknown";
  String countryCode = "";
  /**
   * The poller loops while this is true. It is cleared on HELD, on DIALING, when the screen is
   * destroyed and in finalize, and set again on RECORDING.
   */
  boolean running = true;
  String rate;
  Context context;
  private String stateText;
  private boolean free = false;
  private CallState lastState;
  private Thread callPoller;

  public CallHandler(Context context, CallCallback callback, String number, boolean free) {
    this.context = context;
    this.free = free;
    this.callback = callback;
    SipManager.getInstance(this.context).setListener(this);

    // getContactNumber queries the SipManager each time, so the second call may differ from the
    // first.
    if (getContactNumber() != null) {
      countryCode = PhoneNumberHelper.getInstance().findCallingCode(getContactNumber());
      this.destination = PhoneNumberHelper.getInstance().getCountryName(countryCode);
    }

    // The poller starts at once and reports stats every 500 ms.
    callPoller = new Thread(new StatePollRunnable(this));
    callPoller.setPriority(Thread.MIN_PRIORITY);
    callPoller.start();

    // Free calls get a fixed rate text. Otherwise rate stays null until the loader thread sets it.
    if (this.isFree()) {
      rate = "Free " + this.context.getString(R.string.app_name) + " Call";
    } else {
      Thread loadRate = new Thread(new LoadRateRunnable(this));
      loadRate.setPriority(Thread.MIN_PRIORITY);
      loadRate.start();
    }
  }

  /**
   * Replays the current state only when both state and display name are non-null. Stats are always
   * reported.
   */
  public void refreshState() {
    if (SipManager.getInstance(context).getCallState() != null) {
      if (SipManager.getInstance(context).getStateMessage() != null) {
        onCallStateChanged(SipManager.getInstance(context).getCallState(), SipManager.getInstance(context).getStateMessage());
      }
    }

    onCallStats(SipManager.getInstance(context).getCallDuration(), SipManager.getInstance(context).getCallQuality());
  }

  @Override
  public void onCallStats(int duration, float quality) {
    callback.onCallUpdate(duration, quality, rate, destination);
  }

  /**
   * Called whenever there is a state update for the call. A state equal to the last one is ignored; otherwise the
   * matching callback method is invoked.
   *
   * @param state    The state of this call
   * @param message  The text that comes with the state
   */
  @Override
  public void onCallStateChanged(CallState state, String message) {
    // Waits 10 ms before handling every state update, on the caller's thread.
    try {
      Thread.sleep(10);
    } catch (InterruptedException e) {
      e.printStackTrace();
    }

    // Compares by identity: a repeat of the last state is dropped. The first call, with no stored
    // state, always passes.
    if (this.lastState != null && this.lastState == state) {
    } else {
      // Stored before dispatch, so getStateText reflects the newest state even if a callback
      // throws.
      stateText = message;
      lastState = state;

      // state must be non-null or equals throws NullPointerException.
      if (state.equals(CallState.HELD)) {
        // Stops the poller before the held callback runs.
        this.running = false;
        callback.onCallHeld(message);
      } else if (state.equals(CallState.MISSED)) {
        callback.onCallMissed(message);
      } else if (state.equals(CallState.ANSWERED)) {
        callback.onCallAnswered(message);
      } else if (state.equals(CallState.BUSY)) {
        callback.onCallBusy(message);
      } else if (state.equals(CallState.REJECTED)) {
        callback.onCallRejected(message);
      } else if (state.equals(CallState.FAILED)) {
        callback.onCallFailed(message);
      } else if (state.equals(CallState.DIALING)) {
        callback.onCallDialing(message);
        // Stops the poller after the dialing callback runs.
        this.running = false;
      } else if (state.equals(CallState.RETRY)) {
        callback.onCallRetry(message);
      } else if (state.equals(CallState.STARTED)) {
        callback.onCallStarted(message);
      } else if (state.equals(CallState.UNREACHABLE)) {
        callback.onCallUnreachable(message);
      } else if (state.equals(CallState.RINGING)) {
        callback.onCallRinging(message);
      } else if (state.equals(CallState.CONNECTING)) {
        callback.onCallConnecting(message);
      } else if (state.equals(CallState.ENDED)) {
        callback.onCallEnded(message);
      } else if (state.equals(CallState.RECORDING)) {
        callback.onCallRecording(message);
        // Streams run again after a hold: the poller, stopped on HELD, goes on.
        running = true;
        if (!callPoller.isAlive()) {
          callPoller = new Thread(new StatePollRunnable(this));
          callPoller.start();
        }
      } else if (state.equals(CallState.WAITING)) {
        callback.onCallWaiting(message);
      } else if (state.equals(CallState.TIMEOUT)) {
        callback.onCallTimeout(message);
      } else if (state.equals(CallState.RECONNECTING)) {
        callback.onCallReconnecting(message);
      } else if (state.equals(CallState.SWITCHED)) {
        callback.onCallSwitched(message);
      } else if (state.equals(CallState.COMPLETED)) {
        callback.onCallCompleted(message);
      } else {
        // Unmatched states are only logged but still become the stored last state.
        Log.d("CallHandler", "Could not recognize state : " + state + " " + message);
      }
    }
  }

  public void setMuted(boolean mute) {
    SipManager.getInstance(context).setMuted(mute);
    callback.onMuteChanged(mute);
  }

  public void setSpeakerOn(boolean on) {
    SipManager.getInstance(context).setSpeaker(on);
    callback.onSpeakerChanged(on);
  }

  public boolean isHeld() {
    return SipManager.getInstance(context).isPaused();
  }

  public String getStateText() {
    return stateText;
  }

  public void answerCall() {
    SipManager.getInstance(context).answerCall();
  }

  public void declineCall() {
    SipManager.getInstance(context).endCall();
  }

  public void toggleHold() {
    if (isHeld()) {
      SipManager.getInstance(context).resumeCall();
    } else {
      SipManager.getInstance(context).pauseCall();
    }
  }

  @Override
  protected void finalize() throws Throwable {
    // Stops the poller if this object is collected while it still runs.
    this.running = false;
    super.finalize();
  }

  public boolean isFree() {
    return this.free;
  }

  public boolean isMuted() {
    return SipManager.getInstance(context).isMuted();
  }

  public boolean isSpeakerOn() {
    return SipManager.getInstance(context).isSpeakerOn();
  }

  public boolean canTransfer() {
    return false; // the SipManager offers no transfer
  }

  public boolean canAddCall() {
    return false; // the SipManager offers no second call
  }

  public String getContactNumber() {
    return PhoneNumberHelper.getInstance().toPhoneNumber(SipManager.getInstance(context).getRemoteUserName());
  }

  public Contact getContact() {
    return ContactTable.getContact(context, getContactNumber(), false);
  }
}
