/*
 * Posted when the call is held, to mark the hold button as selected.
 */
package com.melteren.syna.view.call;

class HoldSelectedOnRunnable implements Runnable {
    final CallFragment fragment;

    HoldSelectedOnRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.holdLayout.setSelected(true);
    }
}
