/*
 * On a long press, shows the contact options for the pressed ContactMatch's number instead of
 * calling it.
 */
package com.melteren.syna.view.dialer;

import android.view.View;
import android.widget.AdapterView;

import mobi.melteren.ott.core.model.database.ContactMatch;

class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DialpadFragment owner;

    ItemLongClickListener(DialpadFragment owner) {
        this.owner = owner;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
        String number = ((ContactMatch) parent.getItemAtPosition(position)).getNumber();
        owner.showContactOptions(number);
        // Returning true marks the long click as handled, so no ordinary item click follows it.
        return true;
    }
}
