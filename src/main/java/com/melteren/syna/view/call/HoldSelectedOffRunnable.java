/*
 * Posted when dialing, to clear the hold button's selected state.
 */
package com.melteren.syna.view.call;

class HoldSelectedOffRunnable implements Runnable {
    final CallFragment fragment;

    HoldSelectedOffRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.holdLayout.setSelected(false);
    }
}
