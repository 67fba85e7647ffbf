/*
 * Background contact refresh started by ContactsFragment.refreshContacts. With stored credentials,
 * it syncs from the device, then presence, then the server. Device and presence failures are only
 * printed, while four kinds of server failure post an error dialog to the UI thread. Finally it
 * posts RefreshListsTask so both lists reload, then clears the fragment's refreshing flag.
 */
package com.melteren.syna.view.contacts;

import android.accounts.NetworkErrorException;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.sync.ContactSynchronizer;

class RefreshTask implements Runnable {
    final ContactsFragment owner;

    RefreshTask(ContactsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Marks the fragment busy, so refreshContacts refuses further requests until this run
        // ends.
        this.owner.refreshing =  true;
        String username = UserPreferences.getInstance(this.owner.getActivity()).getUsername();
        String password = UserPreferences.getInstance(this.owner.getActivity()).getPassword();
        // Synchronization needs stored credentials
        if(username != null && password != null) {
            try {
                // Each sync step has its own try, so a failing step does not stop the next one.
                ContactSynchronizer.syncFromDevice(this.owner.getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ContactSynchronizer.syncPresence(this.owner.getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Every UI post checks getActivity first, because it returns null once the
                // fragment is detached while the sync runs.
                ContactSynchronizer.syncFromServer(this.owner.getActivity());
            } catch (GeneralSecurityException e) {
                e.printStackTrace();
                if (this.owner.getActivity() != null)
                    this.owner.getActivity().runOnUiThread(new ShowSecurityErrorDialog(this));
            } catch (org.json.JSONException e) {
                e.printStackTrace();
                if (this.owner.getActivity() != null)
                    this.owner.getActivity().runOnUiThread(new ShowJsonErrorDialog(this));
            } catch (IOException e) {
                e.printStackTrace();
                if (this.owner.getActivity() != null)
                    this.owner.getActivity().runOnUiThread(new ShowIoErrorDialog(this));
            } catch (NetworkErrorException e) {
                e.printStackTrace();
                if (this.owner.getActivity() != null)
                    this.owner.getActivity().runOnUiThread(new ShowNetworkErrorDialog(this));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }

        // The lists reload even without credentials or after a failed sync.
        try {
            if(this.owner.getActivity() != null) {
                this.owner.getActivity().runOnUiThread(new RefreshListsTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.owner.refreshing = false;
    }
}
