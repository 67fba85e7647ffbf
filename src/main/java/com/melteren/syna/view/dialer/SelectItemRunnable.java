package com.melteren.syna.view.dialer;

/**
 * Forwards a chosen number to the listener, then closes the numbers dialog if it is open.
 */
class SelectItemRunnable implements Runnable {
    final DialpadFragment owner;
    private final String item;

    SelectItemRunnable(DialpadFragment owner, String item) {
        this.owner = owner;

        this.item = item;
    }

    public void run() {
        owner.listener.selectItem(item);

        // Checks null and isShowing so dismiss is only called on a dialog that is showing.
        if((owner.numbersDialog != null) && owner.numbersDialog.isShowing())
            owner.numbersDialog.dismiss();
    }
}
