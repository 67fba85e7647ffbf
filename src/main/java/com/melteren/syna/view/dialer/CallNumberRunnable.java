/*
 * Hands the captured number to the dialpad's listener to be called, then dismisses the numbers
 * dialog if it exists and is still showing.
 */
package com.melteren.syna.view.dialer;

class CallNumberRunnable implements Runnable {
    final DialpadFragment owner;
    private final String number;

    CallNumberRunnable(DialpadFragment owner, String number) {
        this.owner = owner;

        this.number = number;
    }

    public void run() {
        owner.listener.callNumber(number);

        if((owner.numbersDialog != null) && owner.numbersDialog.isShowing())
            owner.numbersDialog.dismiss();
    }
}
