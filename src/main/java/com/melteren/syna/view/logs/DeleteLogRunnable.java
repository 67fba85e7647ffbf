package com.melteren.syna.view.logs;

import android.database.Cursor;

import mobi.melteren.ott.core.model.database.logs.CallLogDao;

/**
 * Deletes a single log entry from the long-press menu.
 */
class DeleteLogRunnable implements Runnable {
    final CallLogFragment fragment;
    private final int id;

    DeleteLogRunnable(CallLogFragment fragment, Cursor cursor) {
        this.fragment = fragment;
        // Read now, while the cursor is at the pressed row; redrawing the list moves it later.
        this.id = cursor.getInt(cursor.getColumnIndex("_id"));
    }

    @Override
    public void run() {
        CallLogDao.deleteLog(fragment.getActivity(), id);
    }
}
