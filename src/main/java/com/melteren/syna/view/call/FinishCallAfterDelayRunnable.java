package com.melteren.syna.view.call;

class FinishCallAfterDelayRunnable implements Runnable {
    final EndCallAnimationRunnable endCallTask;

    FinishCallAfterDelayRunnable(EndCallAnimationRunnable endCallTask) {
        this.endCallTask = endCallTask;
    }

    @Override
    public void run() {
        // Ends the screen through the listener's closeCallScreen callback.
        endCallTask.fragment.listener.closeCallScreen();
    }
}
