/*
 * Holds the click listener that created it; that listener posts it on the fragment's handler to
 * run resendDelayMillis after a code request.
 */
package com.melteren.syna.view.registeration.accesscode;

class ResendDelayRunnable implements Runnable {

    final RequestCodeClickListener clickListener;

    ResendDelayRunnable(RequestCodeClickListener clickListener) {
        super();
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
    }
}
