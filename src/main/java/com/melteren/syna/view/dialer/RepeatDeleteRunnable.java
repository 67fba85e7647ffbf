package com.melteren.syna.view.dialer;

import android.view.KeyEvent;

class RepeatDeleteRunnable implements Runnable {
    final DialpadFragment.DeleteRepeatThread owner;

    RepeatDeleteRunnable(DialpadFragment.DeleteRepeatThread owner) {
        this.owner = owner;
    }

    // Sends a delete key press to the dialpad, then clears the pending flag.
    public void run() {
        // Passes the pending flag before clearing it, so the key press sees the old value.
        this.owner.dialpad.pressKey(KeyEvent.KEYCODE_DEL, this.owner.pending);
        this.owner.pending = false;
    }
}
