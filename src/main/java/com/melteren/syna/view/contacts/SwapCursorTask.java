package com.melteren.syna.view.contacts;

import android.database.Cursor;

/**
 * Puts freshly queried rows into the list, closing the old ones, and ends a pull's spinner; runs
 * on the UI thread.
 */
class SwapCursorTask implements Runnable {
    final ContactsListView owner;
    private final Cursor cursor;
    private final String filterText;

    SwapCursorTask(ContactsListView owner, Cursor cursor, String filterText) {
        this.owner = owner;
        this.cursor = cursor;
        this.filterText = filterText;
    }

    /**
     * Rows queried for a search text that has changed since are dropped.
     */
    @Override
    public void run() {
        if (filterText == null ? owner.filterText != null : !filterText.equals(owner.filterText)) {
            cursor.close();
            return;
        }
        owner.adapter.changeCursor(cursor);
        if (owner.listView != null)
            owner.listView.onRefreshComplete();
    }
}
