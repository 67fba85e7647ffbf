/*
 * Detaches the listener saved by TextFit70LayoutListener from the phone input's ViewTreeObserver,
 * so the text fitting stops after its pass.
 */
package com.melteren.syna.view.dialer;

class RemoveTextFit70ListenerRunnable implements Runnable {
    final TextFit70LayoutListener owner;

    RemoveTextFit70ListenerRunnable(TextFit70LayoutListener owner) {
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
