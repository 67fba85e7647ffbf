/*
 * Handles the call button of a ContactNumbersView row: on click it asks ContactActionHelper to
 * open a conversation or call for the number captured when the row was built, using the owner's
 * activity, and it does nothing when that number is null.
 */
package com.melteren.syna.view.contactprofile;

import android.view.View;

import com.melteren.syna.view.tools.ContactActionHelper;

class NumberCallClickListener
        implements View.OnClickListener {
    final ContactNumbersView owner;
    private final String number;

    NumberCallClickListener(ContactNumbersView owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    /**
     * The owning view's compact flag is the on-net flag of openConversationOrCall.
     */
    public void onClick(View view) {

        if (number != null)
            ContactActionHelper.openConversationOrCall(owner.activity, this.number, owner.compact);
    }
}
