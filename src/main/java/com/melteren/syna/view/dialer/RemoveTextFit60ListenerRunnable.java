/*
 * Detaches the listener saved by TextFit60LayoutListener from the phone input's ViewTreeObserver,
 * so the text fitting stops after its pass.
 */
package com.melteren.syna.view.dialer;

class RemoveTextFit60ListenerRunnable implements Runnable {
    final TextFit60LayoutListener owner;

    RemoveTextFit60ListenerRunnable(TextFit60LayoutListener owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    public void run() {
        //noinspection deprecation
        this.owner.owner.phoneInput
                .getViewTreeObserver()
                .removeGlobalOnLayoutListener(this.owner.listener);
    }
}
