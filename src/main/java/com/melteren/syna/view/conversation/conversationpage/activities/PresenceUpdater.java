/*
 * Applies a presence result on the UI thread. Status 1 shows the online subtitle, status 2 shows
 * offline only while offlinePending is still set, and any other status or a null result clears the
 * subtitle.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import com.melteren.syna.R;

import mobi.melteren.ott.core.model.database.ContactPresence;

class PresenceUpdater implements Runnable {
    final PresenceChecker owner;
    private final ContactPresence status;

    PresenceUpdater(final PresenceChecker presenceChecker, final ContactPresence status) {
        this.owner = presenceChecker;
        this.status = status;
    }

    @Override
    public void run() {
        if (status != null) {
            if (status.getStatus() == 1) {
                owner.owner.activity.setSubtitleHtml(owner.owner.activity.actionBar, owner.owner.activity.getString(R.string.online));
            } else if (status.getStatus() == 2) {
                // The flag is cleared after offline is shown, so a second status-2 result only
                // shows it again if a new check has raised the flag.
                if (owner.owner.activity.offlinePending) {
                    owner.owner.activity.setSubtitleHtml(owner.owner.activity.actionBar, owner.owner.activity.getString(R.string.offline));
                    owner.owner.activity.offlinePending = false;
                }
            } else {
                owner.owner.activity.actionBar.setSubtitle(null);
            }
        } else {
            owner.owner.activity.actionBar.setSubtitle(null);
        }
    }
}
