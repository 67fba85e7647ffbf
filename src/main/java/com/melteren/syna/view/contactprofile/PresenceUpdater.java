package com.melteren.syna.view.contactprofile;

import com.melteren.syna.R;

import mobi.melteren.ott.core.model.database.Contact;
import mobi.melteren.ott.core.model.database.contact.ContactPhotoLookup;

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
            Contact info = ContactPhotoLookup.getContact(task.owner.fragment.getActivity(), task.owner.fragment.contactEntry.getContactId());
            if (info != null) {
                status = info.getPresence();

                if (status == 1)
                    this.task.owner.fragment.offlinePending = false;
                else if (status == 2) {
                    this.task.owner.fragment.offlinePending = true;
                    // This sleep runs on the UI thread and blocks it for 5 seconds before
                    // "offline" is shown.
                    Thread.sleep(5000L);
                } else
                    this.task.owner.fragment.offlinePending = false;
            } else
                this.task.owner.fragment.offlinePending = false;

            // The presence is read again after the sleep, but from the same Contact object, so it
            // cannot change during the wait.
            if (info != null) {
                status = info.getPresence();
                if (status == 1)
                    this.task.owner.fragment.headerCallback.setSubtitle(this.task.owner.fragment.getActivity().getString(R.string.online));
                else if (status == 2) {
                    // offlinePending is always true here, because the first block just set it for
                    // status 2.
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
