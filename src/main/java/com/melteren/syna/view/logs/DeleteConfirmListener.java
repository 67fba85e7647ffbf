/*
 * Handles the confirm button of the delete-all dialog. It dismisses the dialog first, then runs
 * DeleteAllRunnable on a new thread so the deletion stays off the main thread.
 */
package com.melteren.syna.view.logs;

import android.app.Dialog;
import android.view.View;

class DeleteConfirmListener implements View.OnClickListener {
    final LogsTabsFragment tabs;
    private final Dialog dialog;

    DeleteConfirmListener(LogsTabsFragment tabs, Dialog dialog) {
        this.tabs = tabs;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        new Thread(new DeleteAllRunnable(this)).start();
    }
}
