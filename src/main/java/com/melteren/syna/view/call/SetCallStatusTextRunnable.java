/*
 * Keeps the text given at construction and writes it to the owner's statusText when run, so it has
 * to run on the thread that owns that view.
 */
package com.melteren.syna.view.call;

class SetCallStatusTextRunnable implements Runnable {
    final CallingActivity owner;
    private final String text;

    SetCallStatusTextRunnable(CallingActivity owner, String text) {
        this.owner = owner;

        this.text = text;
    }

    public void run() {
        this.owner.statusText.setText(this.text);
    }
}
