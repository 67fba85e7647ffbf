package com.melteren.syna.view.call;

import mobi.melteren.ott.core.sync.ContactSynchronizer;

/**
 * Fills the call's per-minute rate in the background. Stats sent before it finishes carry a null rate.
 */
class LoadRateRunnable implements Runnable {
    final CallHandler owner;

    LoadRateRunnable(CallHandler owner) {
        this.owner = owner;
    }

    public void run() {
        // May leave rate null if the contact number is null.
        this.owner.rate = ContactSynchronizer.getCallTitle(this.owner.context, this.owner.getContactNumber(), true);
    }
}
