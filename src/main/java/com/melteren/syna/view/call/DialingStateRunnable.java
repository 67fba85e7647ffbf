/*
 * Posted when the call is connecting; it switches the screen to updateCallLayout's state 1.
 */
package com.melteren.syna.view.call;

class DialingStateRunnable implements Runnable {
    final CallFragment fragment;

    DialingStateRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateCallLayout(1);
    }
}
