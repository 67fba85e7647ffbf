package com.melteren.syna.view.logs;

import android.content.Context;

import com.melteren.syna.core.call.CallRegistry;
import mobi.melteren.ott.core.model.database.logs.CallLogDao;

/**
 * Tells the log store and the call registry the logs have been seen; runs on a worker thread.
 */
class MarkLogsSeenRunnable implements Runnable {
    final LogsTabsFragment tabs;
    // Read on the main thread: on the worker the fragment may already have left its activity.
    final Context context;

    MarkLogsSeenRunnable(LogsTabsFragment tabs) {
        this.tabs = tabs;
        this.context = tabs.getActivity().getApplicationContext();
    }

    @Override
    public void run() {
        CallLogDao.onLogsClosed(context);
        CallRegistry.onLogsClosed(context);
    }
}
