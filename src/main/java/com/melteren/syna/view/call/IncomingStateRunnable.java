/*
 * Switches the owning CallFragment to call layout 2 when run.
 */
package com.melteren.syna.view.call;

class IncomingStateRunnable implements Runnable {
    final CallFragment owner;

    IncomingStateRunnable(CallFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.updateCallLayout(2);
    }
}
