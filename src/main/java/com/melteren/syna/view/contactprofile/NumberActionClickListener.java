package com.melteren.syna.view.contactprofile;

import android.view.View;

import com.melteren.syna.view.tools.ContactActionHelper;

class NumberActionClickListener
        implements View.OnClickListener {
    final ContactNumbersView owner;
    private final String number;

    NumberActionClickListener(ContactNumbersView owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    /**
     * The compact flag of the owning view is passed along to callNumber.
     */
    public void onClick(View view) {

        if (number != null)
            ContactActionHelper.openConversationOrCall(owner.activity, this.number, owner.compact);
    }
}
