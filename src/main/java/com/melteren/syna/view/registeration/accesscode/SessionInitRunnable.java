/*
 * Runs on a low-priority thread started from onActivityCreated. It initializes ConnectionManager
 * with the host activity, marks the user as not logged out in UserPreferences, then activates the
 * connection manager.
 */
package com.melteren.syna.view.registeration.accesscode;

import mobi.melteren.ott.core.logic.core.ConnectionManager;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

class SessionInitRunnable implements Runnable {

    final AccessCodeFragment fragment;

    SessionInitRunnable(AccessCodeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(this.fragment.getActivity());
        UserPreferences.getInstance(this.fragment.getActivity()).setLoggedOut(false);
        ConnectionManager.setActive(true);
    }
}
