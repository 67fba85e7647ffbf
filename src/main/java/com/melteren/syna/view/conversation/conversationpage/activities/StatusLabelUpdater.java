/*
 * Updates the typing indicator from the presence table. It reads the records that match the party
 * and the user's own number, then uses the first record's chat state to show or hide the status
 * layout and to fill isTypingView with a name and a label from the observer.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.view.View;

import mobi.melteren.ott.core.model.database.presence.chatstate.PresenceTable;
import mobi.melteren.ott.core.model.database.presence.chatstate.PresenceTableRecord;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class StatusLabelUpdater implements Runnable {
    final StatusLabelTask owner;

    StatusLabelUpdater(StatusLabelTask statusLabelTask) {
        this.owner = statusLabelTask;
    }

    @Override
    public void run() {

        // The own number is the country code and phone number joined with no separator, e.g. 1 and
        // 5550100 give 15550100.
        PresenceTableRecord[] presenceTableRecords = PresenceTable.getRecords(owner.observer.activity.getApplicationContext(), owner.observer.activity.party,
                "" + UserPreferences.getInstance(owner.observer.activity.getApplicationContext()).getCountryCode() + UserPreferences.getInstance(owner.observer.activity.getApplicationContext()).getPhoneNumber());

        // A null or empty result changes nothing on screen.
        if (presenceTableRecords != null && presenceTableRecords.length > 0) {

            // Only COMPOSING shows the status layout; ACTIVE, INACTIVE and PAUSED hide it, and any
            // other state leaves its visibility as it was.
            if (presenceTableRecords[0].getState().equals("ACTIVE")) {
                owner.observer.activity.chatStatusLayout.setVisibility(View.GONE);
            } else if (presenceTableRecords[0].getState().equals("INACTIVE")) {
                owner.observer.activity.chatStatusLayout.setVisibility(View.GONE);
            } else if (presenceTableRecords[0].getState().equals("PAUSED")) {
                owner.observer.activity.chatStatusLayout.setVisibility(View.GONE);
            } else if (presenceTableRecords[0].getState().equals("COMPOSING")) {
                owner.observer.activity.chatStatusLayout.setVisibility(View.VISIBLE);
            }

            // In a group chat the text names the record's sender, but the view is then hidden. In
            // a one-to-one chat the view is made visible only when partyName is null; otherwise
            // its visibility is left unchanged.
            if (owner.observer.activity.isGroupChat) {
                owner.observer.activity.isTypingView.setText(presenceTableRecords[0].getName() + "  " + owner.observer.getPresenceLabel(presenceTableRecords[0].getState()));
                owner.observer.activity.isTypingView.setVisibility(View.GONE);

            } else {
                if (owner.observer.activity.partyName == null) {
                    owner.observer.activity.isTypingView.setVisibility(View.VISIBLE);
                    owner.observer.activity.isTypingView.setText(owner.observer.activity.party + "  " + owner.observer.getPresenceLabel(presenceTableRecords[0].getState()));
                } else {
                    owner.observer.activity.isTypingView.setText(owner.observer.activity.partyName + "  " + owner.observer.getPresenceLabel(presenceTableRecords[0].getState()));
                }

            }
        }
    }
}
