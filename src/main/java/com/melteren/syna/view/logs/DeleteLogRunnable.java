package com.melteren.syna.view.logs;

import android.database.Cursor;

import mobi.melteren.ott.core.model.database.logs.CallLogDao;

/**
 * Deletes a single log entry from the long-press menu.
 */
class DeleteLogRunnable implements Runnable {
    final CallLogFragment fragment;
    private final Cursor curs;

    DeleteLogRunnable(CallLogFragment fragment, Cursor cursor) {
        this.fragment = fragment;
        this.curs = cursor;
    }

    @Override
    public void run() {
        // The cursor's current row when the action runs decides which entry is deleted.
        int id = curs.getInt(curs.getColumnIndex("_id"));
        CallLogDao.deleteLog(fragment.getActivity(), id);
    }
}
