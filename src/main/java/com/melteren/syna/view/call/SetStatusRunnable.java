package com.melteren.syna.view.call;

class SetStatusRunnable implements Runnable {
    final CallFragment owner;

    SetStatusRunnable(CallFragment owner) {
        this.owner = owner;
    }

    public void run() {
        owner.updateCallLayout(2);
    }
}
