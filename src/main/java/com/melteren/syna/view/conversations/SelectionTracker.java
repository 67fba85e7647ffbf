package com.melteren.syna.view.conversations;

import java.util.HashMap;

/**
 * The conversations checked in a list's selection mode: each party with whether it is a group.
 */
public class SelectionTracker {
    private HashMap<String, Boolean> selected = new HashMap<String, Boolean>();

    public HashMap<String, Boolean> getSelected() {
        return selected;
    }

    public void add(String party, boolean isGroup) {
        selected.put(party, isGroup);
    }

    public void remove(String party) {
        selected.remove(party);
    }

    /** A fresh map, so a map handed out before stays as it was. */
    public void clear() {
        selected = new HashMap<String, Boolean>();
    }
}
