package com.melteren.syna.view.contacts;

import android.database.Cursor;

/**
 * Puts freshly queried rows into the list, closing the old ones, and ends a pull's spinner; runs
 * on the UI thread.
 */
class SwapCursorTask implements Runnable {
    final ContactsListView owner;
    private final Cursor cursor;

    SwapCursorTask(ContactsListView owner, Cursor cursor) {
        this.owner = owner;
        this.cursor = cursor;
    }

    @Override
    public void run() {
        owner.adapter.changeCursor(cursor);
        if (owner.listView != null)
            owner.listView.onRefreshComplete();
    }
}
