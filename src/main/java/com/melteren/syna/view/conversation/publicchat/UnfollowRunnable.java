/*
 * Unfollows each selected group in turn, treating a map key as the group id and its value as the
 * conversation id. For one entry it leaves the group on the server, using the stored username and
 * password, then synchronizes contacts, leaves the chat room and deletes the local conversation.
 * Any exception stops the remaining steps for that entry only; the loop goes on to the next entry.
 */
package com.melteren.syna.view.conversation.publicchat;

import android.content.pm.PackageManager;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;
import mobi.melteren.ott.core.CallHistory;
import mobi.melteren.ott.core.model.preferences.UserPreferences;
import mobi.melteren.ott.core.sync.ContactSynchronizer;
import mobi.melteren.ott.auth.ApiException;
import mobi.melteren.ott.auth.GroupRemoteService;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;

class UnfollowRunnable implements Runnable {
    final UnfollowConfirmListener listener;
    private final HashMap unfollowMap;

    UnfollowRunnable(UnfollowConfirmListener listener, HashMap unfollowMap) {
        this.listener = listener;
        this.unfollowMap = unfollowMap;
    }

    @Override
    public void run() {
        for(Iterator iterator = unfollowMap.entrySet().iterator(); iterator.hasNext();)
        {
            java.util.Map.Entry entry = (java.util.Map.Entry)iterator.next();
            try {
                // The inner catch covers the checked failures of these calls; the outer catch also
                // takes runtime exceptions, such as a ClassCastException from a non-String key, so
                // one bad entry cannot end the thread.
                try {
                    GroupRemoteService.getService(listener.listener.owner.getActivity(), UserPreferences.getInstance(listener.listener.owner.getActivity()).getUsername(), UserPreferences.getInstance(listener.listener.owner.getActivity()).getPassword(), CallHistory.getServerAddress()).leave((String) entry.getKey(), false);
                    // The contact sync runs only after the leave call returns without throwing, so
                    // the local deletion below also depends on the server step succeeding.
                    ContactSynchronizer.synchronize(listener.listener.owner.getActivity());
                    ChatRoomManager.getInstance(listener.listener.owner.getActivity()).leaveRoom((String) entry.getKey());
                    ConversationTable.deleteConversation(listener.listener.owner.getActivity(), (String) entry.getValue());
                } catch (NumberFormatException | NoSuchAlgorithmException | PackageManager.NameNotFoundException | org.json.JSONException | IOException | ApiException | XMPPException | SmackException e1) {
                    e1.printStackTrace();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
}
