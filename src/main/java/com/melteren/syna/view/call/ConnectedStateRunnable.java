/*
 * Posted when the call is switched; it shows the in-call arrangement, state 1 of updateCallLayout.
 */
package com.melteren.syna.view.call;

class ConnectedStateRunnable implements Runnable {
    final CallFragment fragment;

    ConnectedStateRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateCallLayout(1);
    }
}
