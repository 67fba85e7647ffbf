/*
 * Posted when ringing; it switches to updateCallLayout's state 1, the in-call arrangement.
 */
package com.melteren.syna.view.call;

class RingingStateRunnable implements Runnable {
    final CallFragment fragment;

    RingingStateRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateCallLayout(1);
    }
}
