/*
 * Fetches the contact's remote profile on the low-priority thread that ContactProfileActivity
 * starts, skipping the fetch when ContactTable already marks this number's profile as loaded. It
 * builds a GroupRemoteService from the stored username and password and sends requestProfile with
 * a language code and the service key derived from the number. It then marks the profile loaded
 * against the uri. Any exception is printed and swallowed, and the loaded mark is then not
 * written.
 */
package com.melteren.syna.view.contactprofile;

import android.net.Uri;

import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.phone.PhoneNumberHelper;
import mobi.melteren.ott.core.model.database.contact.ContactTable;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.auth.GroupRemoteService;

class ContactDataUpdater
        implements Runnable {
    private final Uri uri;
    final ContactProfileActivity activity;

    ContactDataUpdater(ContactProfileActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    public void run() {
        try {
            if (!ContactTable.isProfileLoaded(this.activity.getApplicationContext(), this.activity.contact.getNumber())) {
                // Only "fa" is passed through as given, and every other language setting requests
                // the profile in "en".
                if (UserPreferences.getInstance(this.activity.getApplicationContext()).getLanguage().equals("fa")) {
                    GroupRemoteService.create(this.activity.getApplicationContext(), CallHistory.getServerAddress(), UserPreferences.getInstance(this.activity.getApplicationContext()).getUsername(), UserPreferences.getInstance(this.activity.getApplicationContext()).getPassword()).requestProfile("fa", PhoneNumberHelper.getInstance().toServiceKey(this.activity.getApplicationContext(), this.activity.contact.getNumber()));
                } else
                    GroupRemoteService.create(this.activity.getApplicationContext(), CallHistory.getServerAddress(), UserPreferences.getInstance(this.activity.getApplicationContext()).getUsername(), UserPreferences.getInstance(this.activity.getApplicationContext()).getPassword()).requestProfile("en", PhoneNumberHelper.getInstance().toServiceKey(this.activity.getApplicationContext(), this.activity.contact.getNumber()));

                // This is reached only after requestProfile returns without throwing, and it uses
                // the intent's original uri that the activity passed in, not the resolved contact
                // uri.
                ContactTable.markProfileLoaded(this.activity.getApplicationContext(), this.uri);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
