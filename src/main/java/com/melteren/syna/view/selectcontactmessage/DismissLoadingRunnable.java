/*
 * Closes the progress dialog that ProgressDialogManager keeps for the given picker activity,
 * wrapped as a Runnable so it can be handed to a thread or the UI queue.
 */
package com.melteren.syna.view.selectcontactmessage;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

/**
 * Hides the picker's loading indicator.
 */
class DismissLoadingRunnable implements Runnable {
    final NewMessageContactListActivity activity;

    DismissLoadingRunnable(NewMessageContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ProgressDialogManager.getInstance(activity).dismiss();
    }
}
