/*
 * Moves presence handling onto the UI thread by posting a PresenceUpdater through the fragment's
 * activity, where the updater creates its Handler and changes the action-bar subtitle.
 */
package com.melteren.syna.view.contactprofile;

class StatusRefreshTask
        implements Runnable {
    final ContactProfileFragment.PresenceTask owner;

    StatusRefreshTask(ContactProfileFragment.PresenceTask owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.fragment.getActivity().runOnUiThread(new PresenceUpdater(this));
    }
}
