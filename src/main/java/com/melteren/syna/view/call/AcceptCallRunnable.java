/*
 * Answers the call through the owning CallFragment's callHandler whenever run, on whatever thread
 * runs it.
 */
package com.melteren.syna.view.call;

class AcceptCallRunnable implements Runnable {
    final CallFragment owner;

    AcceptCallRunnable(CallFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.callHandler.answerCall();
    }
}
