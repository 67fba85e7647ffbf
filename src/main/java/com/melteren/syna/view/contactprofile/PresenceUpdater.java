package com.melteren.syna.view.contactprofile;

import android.os.Handler;

import com.melteren.syna.R;

import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.contact.ContactTable;

/**
 * Presence 1 shows online and 2 shows offline. Any other value, or no contact, clears the
 * subtitle.
 */
class PresenceUpdater implements Runnable {
    final StatusRefreshTask task;

    PresenceUpdater(StatusRefreshTask task) {
        this.task = task;
    }

    public void run() {
        try {
            int status;
            Contact info = ContactTable.getContact(task.owner.fragment.getActivity(), task.owner.fragment.contactEntry.getContactId());
            if (info != null) {
                status = info.getPresence();

                if (status == 1)
                    this.task.owner.fragment.offlinePending = false;
                else if (status == 2) {
                    // A first offline reading waits 5 seconds without blocking the UI thread: this
                    // runs again then and reads the presence anew, and "offline" is shown if it
                    // still says so.
                    if (!this.task.owner.fragment.offlinePending) {
                        this.task.owner.fragment.offlinePending = true;
                        new Handler().postDelayed(this, 5000L);
                        return;
                    }
                } else
                    this.task.owner.fragment.offlinePending = false;
            } else
                this.task.owner.fragment.offlinePending = false;

            if (info != null) {
                status = info.getPresence();
                if (status == 1)
                    this.task.owner.fragment.headerCallback.setSubtitle(this.task.owner.fragment.getActivity().getString(R.string.online));
                else if (status == 2) {
                    // offlinePending is always true here, because the first block returns for
                    // status 2 while it is unset.
                    if (this.task.owner.fragment.offlinePending) {
                        this.task.owner.fragment.headerCallback.setSubtitle(this.task.owner.fragment.getActivity().getString(R.string.offline));
                        this.task.owner.fragment.offlinePending = false;
                    }
                } else
                    this.task.owner.fragment.headerCallback.setSubtitle(null);
            } else
                this.task.owner.fragment.headerCallback.setSubtitle(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
