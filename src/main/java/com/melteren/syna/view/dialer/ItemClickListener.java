/*
 * On a tap, calls the number of the chosen ContactMatch through the dialpad's listener, then
 * closes the numbers dialog.
 */
package com.melteren.syna.view.dialer;

import android.view.View;
import android.widget.AdapterView;

import mobi.melteren.ott.core.model.database.ContactMatch;

class ItemClickListener implements AdapterView.OnItemClickListener {
    final DialpadFragment owner;

    ItemClickListener(DialpadFragment owner) {
        this.owner = owner;
    }

    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The adapter's items must be ContactMatch objects, or this cast throws
        // ClassCastException.
        String number = ((ContactMatch) parent.getItemAtPosition(position)).getNumber();
        owner.listener.callNumber(number);

        // Dismisses without the isShowing check that CallNumberRunnable makes.
        if(owner.numbersDialog != null)
            owner.numbersDialog.dismiss();
    }
}
