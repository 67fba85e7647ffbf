/*
 * Touch handler for the contact list: every finger-down asks the fragment to reload its lists.
 * Returning false leaves the event unconsumed for other handlers.
 */
package com.melteren.syna.view.contacts;

import android.view.MotionEvent;
import android.view.View;

class TouchListener implements View.OnTouchListener {
    final ContactsListView owner;

    TouchListener(ContactsListView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.owner.contactsActions.onReloadRequested();
        }

        return false;
    }
}
