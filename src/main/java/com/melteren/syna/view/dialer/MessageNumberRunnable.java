/*
 * The number is fixed when the runnable is built, so each chosen number needs its own instance.
 */
package com.melteren.syna.view.dialer;

/**
 * Same as CallNumberRunnable, but routes the number through messageNumber.
 */
class MessageNumberRunnable implements Runnable {
    final DialpadFragment owner;
    private final String number;

    MessageNumberRunnable(DialpadFragment owner, String number) {
        this.owner = owner;

        this.number = number;
    }

    public void run() {
        owner.listener.messageNumber(number);

        // The isShowing check skips dismiss when the dialog is already closed.
        if((owner.numbersDialog != null) && owner.numbersDialog.isShowing())
            owner.numbersDialog.dismiss();
    }
}
