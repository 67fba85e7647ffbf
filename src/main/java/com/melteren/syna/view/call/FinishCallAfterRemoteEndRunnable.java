/*
 * Closes the call screen through the host's listener. RemoteEndCallAnimationRunnable posts it two
 * seconds after an incoming call fails.
 */
package com.melteren.syna.view.call;

class FinishCallAfterRemoteEndRunnable implements Runnable {
    final RemoteEndCallAnimationRunnable remoteEndCallTask;

    FinishCallAfterRemoteEndRunnable(RemoteEndCallAnimationRunnable remoteEndCallTask) {
        this.remoteEndCallTask = remoteEndCallTask;
    }

    @Override
    public void run() {
        remoteEndCallTask.fragment.listener.closeCallScreen();
    }
}
