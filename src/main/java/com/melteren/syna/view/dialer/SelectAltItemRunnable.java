package com.melteren.syna.view.dialer;

/**
 * Same as SelectItemRunnable, but routes the number through selectAltItem.
 */
class SelectAltItemRunnable implements Runnable {
    final DialpadFragment owner;
    private final String item;

    SelectAltItemRunnable(DialpadFragment owner, String item) {
        this.owner = owner;

        this.item = item;
    }

    public void run() {
        owner.listener.selectAltItem(item);

        // Checks null and isShowing so dismiss is only called on a dialog that is showing.
        if((owner.numbersDialog != null) && owner.numbersDialog.isShowing())
            owner.numbersDialog.dismiss();
    }
}
