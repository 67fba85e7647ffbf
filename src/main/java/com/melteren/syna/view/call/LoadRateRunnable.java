package com.melteren.syna.view.call;

import mobi.melteren.ott.core.sync.ContactSynchronizer;

/**
 * Fills title in the background. Stats sent before it finishes carry a null title.
 */
class LoadRateRunnable implements Runnable {
    final CallHandler owner;

    LoadRateRunnable(CallHandler owner) {
        this.owner = owner;
    }

    public void run() {
        // May leave title null if the contact number is null.
        this.owner.title = ContactSynchronizer.getCallTitle(this.owner.context, this.owner.getContactNumber(), true);
    }
}
