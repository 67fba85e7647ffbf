package com.melteren.syna.view.logs;

import com.melteren.syna.core.call.CallRegistry;
import mobi.melteren.ott.core.model.database.logs.CallLogDao;

/**
 * Tells the log store and the call registry the logs screen has closed; runs on a worker thread.
 */
class ClearLogsRunnable implements Runnable {
    final LogsTabsFragment tabs;

    ClearLogsRunnable(LogsTabsFragment tabs) {
        this.tabs = tabs;
    }

    @Override
    public void run() {
        // Reads the activity on the worker thread, where the fragment may already be detaching.
        CallLogDao.onLogsClosed(tabs.getActivity());
        CallRegistry.onLogsClosed(tabs.getActivity());
    }
}
