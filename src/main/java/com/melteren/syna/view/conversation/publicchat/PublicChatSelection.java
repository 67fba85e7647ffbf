package com.melteren.syna.view.conversation.publicchat;

import java.util.HashMap;

/**
 * The public chats checked in the selection mode: each group id with its chat's party.
 */
class PublicChatSelection {
    private HashMap<String, String> selected = new HashMap<String, String>();

    HashMap<String, String> getSelected() {
        return selected;
    }

    void select(String groupId, String party) {
        selected.put(groupId, party);
    }

    void deselect(String groupId) {
        selected.remove(groupId);
    }

    /** A fresh map, so a map handed out before stays as it was. */
    void clear() {
        selected = new HashMap<String, String>();
    }
}
