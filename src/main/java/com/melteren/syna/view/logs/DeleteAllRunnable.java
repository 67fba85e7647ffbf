/*
 * Deletes every stored log through CallLogDao, using the activity of the tabs fragment reached
 * through the confirming listener.
 */
package com.melteren.syna.view.logs;

import mobi.melteren.ott.core.model.database.logs.CallLogDao;

class DeleteAllRunnable implements Runnable {
    final DeleteConfirmListener parent;

    DeleteAllRunnable(DeleteConfirmListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        CallLogDao.deleteAllLogs(parent.tabs.getActivity());
    }
}
