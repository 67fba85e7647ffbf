/*
 * Stand-in for the Linphone SIP engine (liblinphone Java API, org.linphone.core, before 4.x),
 * which the app reaches only through mobi.melteren.ott.voip.SipCore. Only the members called.
 */
package org.linphone.core;

public interface LinphoneCall {

    enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, OutgoingEarlyMedia,
        Connected, StreamsRunning, Pausing, Paused, Resuming, Refered, Error, CallEnd, PausedByRemote,
        CallUpdatedByRemote, CallIncomingEarlyMedia, CallUpdating, CallReleased
    }

    State getState();

    CallDirection getDirection();

    LinphoneAddress getRemoteAddress();

    /** Seconds since the call was connected. */
    int getDuration();

    /** 0 (worst) to 5 (best), -1 when there is no media. */
    float getCurrentQuality();
}
