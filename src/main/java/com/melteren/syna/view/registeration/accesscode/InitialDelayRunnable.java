/*
 * setupViews schedules this on the fragment's handler, to run resendDelayMillis after the views
 * are set up.
 */
package com.melteren.syna.view.registeration.accesscode;

class InitialDelayRunnable implements Runnable {

    final AccessCodeFragment fragment;

    InitialDelayRunnable(AccessCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public void run() {
    }
}
