/*
 * Handles the chat button of a ContactNumbersView row: on click it opens a conversation with the
 * row's captured number through ContactActionHelper and the owner's activity, and it ignores
 * clicks when the number is null.
 */
package com.melteren.syna.view.contactprofile;

import android.view.View;

import com.melteren.syna.view.tools.ContactActionHelper;

class NumberChatClickListener
        implements View.OnClickListener {
    private final String number;
    final ContactNumbersView owner;

    NumberChatClickListener(ContactNumbersView owner, String number) {
        this.owner = owner;
        this.number = number;
    }

    public void onClick(View view) {

        if (this.number != null)
            ContactActionHelper.openConversation(this.owner.activity, this.number);
    }
}
