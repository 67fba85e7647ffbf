package com.melteren.syna.view.logs;

import android.content.Context;

import com.melteren.syna.core.call.CallRegistry;
import mobi.melteren.ott.core.model.database.logs.CallLogDao;

/**
 * Tells the log store and the call registry the logs screen has closed; runs on a worker thread.
 */
class ClearLogsRunnable implements Runnable {
    final LogsTabsFragment tabs;
    // Read on the main thread: on the worker the fragment may already have left its activity.
    final Context context;

    ClearLogsRunnable(LogsTabsFragment tabs) {
        this.tabs = tabs;
        this.context = tabs.getActivity().getApplicationContext();
    }

    @Override
    public void run() {
        CallLogDao.onLogsClosed(context);
        CallRegistry.onLogsClosed(context);
    }
}
