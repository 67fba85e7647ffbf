package com.melteren.syna.view.call;

import mobi.melteren.ott.core.logic.sip.SipManager;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;

/**
 * Polls every 500 ms until owner.running is false. The flag is read without synchronisation.
 */
class StatePollRunnable implements Runnable {
    final CallHandler owner;

    StatePollRunnable(CallHandler owner) {
        this.owner = owner;
    }

    // Every half second, resolves the destination country if still missing and reports the call statistics.
    public void run() {
        while (this.owner.running) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (!this.owner.running) {
                break; // the call ended while this tick slept: its screen may be gone
            }

            // Resolves the country only while countryCode is null and a number is available; once set
            // it is not refreshed.
            if (this.owner.countryCode == null && this.owner.getContactNumber() != null) {
                this.owner.countryCode = PhoneNumberHelper.getInstance().findCallingCode(this.owner.getContactNumber());
                this.owner.destination = PhoneNumberHelper.getInstance().getCountryName(this.owner.countryCode);
            }

            // Reads rate and destination across threads, so either may still hold an older value.
            owner.callback.onCallUpdate(SipManager.getInstance(owner.context).getCallDuration(), SipManager.getInstance(owner.context).getCallQuality(), owner.rate, owner.destination);
        }
    }
}
