/*
 * Runs on the UI thread to create a new ProgressDialog with the localized please-wait message,
 * show it, and store it on the manager so that later dismiss and cancelable requests act on it.
 */
package com.melteren.syna.view.components.progress;

import android.app.ProgressDialog;

import com.melteren.syna.R;

class ShowProgressRunnable implements Runnable{
    
    final ProgressDialogManager manager;

    ShowProgressRunnable(ProgressDialogManager progressDialogManager) {
        this.manager = progressDialogManager;
    }

    @Override
    public void run() {
        manager.progressDialog = new ProgressDialog(manager.activity);
        manager.progressDialog.setMessage(manager.activity.getString(R.string.please_wait_));
        manager.progressDialog.show();
    }
}
