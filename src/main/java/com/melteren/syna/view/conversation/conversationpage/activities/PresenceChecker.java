/*
 * Supplies the delayed half of the offline display; its result goes to PresenceUpdater, which
 * reads the same offlinePending flag.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import mobi.melteren.ott.core.model.database.ContactPresence;
import mobi.melteren.ott.core.model.database.contact.ContactTable;

/**
 * Reads the party's presence off the UI thread, sets offlinePending, then posts the result to the
 * UI thread.
 */
class PresenceChecker implements Runnable {
    final MainConversationActivity.ChangeObserver owner;

    PresenceChecker(MainConversationActivity.ChangeObserver changeObserver) {
        this.owner = changeObserver;
    }

    @Override
    public void run() {
        try {
            final ContactPresence status = ContactTable.getPresence(owner.activity.getApplicationContext(), owner.activity.party, false);
            if (status != null) {
                // Status 2 raises offlinePending and waits 5000 ms before posting. If another
                // check clears the flag in the meantime, for example on status 1, PresenceUpdater
                // skips showing offline. Any other status, or no record, clears the flag.
                if (status.getStatus() == 1) {
                    owner.activity.offlinePending = false;
                } else if (status.getStatus() == 2) {
                    owner.activity.offlinePending = true;
                    Thread.sleep(5000);
                } else {
                    owner.activity.offlinePending = false;
                }
            } else {
                owner.activity.offlinePending = false;
            }
            owner.activity.runOnUiThread(new PresenceUpdater(this, status));
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
