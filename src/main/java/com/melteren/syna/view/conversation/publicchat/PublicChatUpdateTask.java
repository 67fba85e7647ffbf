/*
 * Synchronizes contacts for the owning fragment's activity when run. Every listed failure,
 * including invalid state, is caught and only printed, so run never lets these exceptions escape
 * and the caller gets no signal of failure.
 */
package com.melteren.syna.view.conversation.publicchat;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.core.logic.error.InvalidStateException;
import mobi.melteren.ott.core.sync.ContactSynchronizer;
import mobi.melteren.ott.auth.ApiException;

class PublicChatUpdateTask implements Runnable {
    final PublicChatFragment owner;

    PublicChatUpdateTask(PublicChatFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        try {
            ContactSynchronizer.synchronize(owner.getActivity());
        } catch (NumberFormatException | GeneralSecurityException | PackageManager.NameNotFoundException | org.json.JSONException | IOException | ApiException e) {
            e.printStackTrace();
        } catch (InvalidStateException stateException) {
            stateException.printStackTrace();
        }
    }
}
