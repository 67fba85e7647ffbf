package com.melteren.syna.view.conversation.conversationpage.activities;

import android.view.View;

import mobi.melteren.ott.core.model.database.presence.chatstate.PresenceTable;
import mobi.melteren.ott.core.model.database.presence.chatstate.PresenceTableRecord;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

/**
 * Updates the chat-state views from the first presence record for this party, so it touches views
 * and must run on the UI thread.
 */
class StatusLabelUpdater implements Runnable {
    final TimeoutRunnable owner;

    StatusLabelUpdater(TimeoutRunnable timeoutRunnable) {
        this.owner = timeoutRunnable;
    }

    @Override
    public void run() {

        // The second key is the local user's country code followed directly by the phone number,
        // with no separator between them.
        PresenceTableRecord[] presenceTableRecords = PresenceTable.getRecords(owner.task.activity.getApplicationContext(), owner.task.activity.party,
                "" + UserPreferences.getInstance(owner.task.activity.getApplicationContext()).getCountryCode() + UserPreferences.getInstance(owner.task.activity.getApplicationContext()).getPhoneNumber());

        // A null or empty result leaves every view as it was.
        if (presenceTableRecords != null && presenceTableRecords.length > 0) {

            // Only COMPOSING shows the status layout. ACTIVE, INACTIVE and PAUSED hide it, and any
            // other state leaves its visibility unchanged.
            if (presenceTableRecords[0].getState().equals("ACTIVE")) {
                owner.task.activity.chatStatusLayout.setVisibility(View.GONE);
            } else if (presenceTableRecords[0].getState().equals("INACTIVE")) {
                owner.task.activity.chatStatusLayout.setVisibility(View.GONE);
            } else if (presenceTableRecords[0].getState().equals("PAUSED")) {
                owner.task.activity.chatStatusLayout.setVisibility(View.GONE);
            } else if (presenceTableRecords[0].getState().equals("COMPOSING")) {
                owner.task.activity.chatStatusLayout.setVisibility(View.VISIBLE);
            }

            // In a group the text names the sender from the record, but the view stays hidden.
            if (owner.task.activity.isGroupChat) {
                owner.task.activity.isTypingView.setText(presenceTableRecords[0].getName() + "  " + owner.task.getPresenceLabel(presenceTableRecords[0].getState()));
                owner.task.activity.isTypingView.setVisibility(View.GONE);

            } else {
                // With no display name, the raw party value is shown instead.
                if (owner.task.activity.partyName == null) {
                    owner.task.activity.isTypingView.setVisibility(View.VISIBLE);
                    owner.task.activity.isTypingView.setText(owner.task.activity.party + "  " + owner.task.getPresenceLabel(presenceTableRecords[0].getState()));
                } else {
                    owner.task.activity.isTypingView.setText(owner.task.activity.partyName + "  " + owner.task.getPresenceLabel(presenceTableRecords[0].getState()));
                }

            }
        }
    }
}
