/*
 * When the Timer fires, starts a new thread running the DeleteRepeatThread, so that work does not
 * hold up the Timer's own thread.
 */
package com.melteren.syna.view.dialer;

import java.util.TimerTask;

class ThreadStartTimerTask extends TimerTask {
    final DialpadFragment.DeleteRepeatThread owner;

    ThreadStartTimerTask(DialpadFragment.DeleteRepeatThread owner) {
        this.owner = owner;
    }

    public void run() {
        new Thread(this.owner).start();
    }
}
