package com.melteren.syna.view.call;

class RefreshCallRunnable implements Runnable {
    final CallFragment owner;

    RefreshCallRunnable(CallFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.callManager.answerCall();
    }
}
