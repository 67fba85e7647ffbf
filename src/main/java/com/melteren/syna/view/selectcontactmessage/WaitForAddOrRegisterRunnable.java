package com.melteren.syna.view.selectcontactmessage;

import com.melteren.syna.view.components.progress.ProgressDialogManager;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;

/**
 * Shows the loading indicator until the chat connection is up, so a share waits for the account
 * to be added on the server; gives up after half a minute.
 */
class WaitForAddOrRegisterRunnable implements Runnable {
    final NewMessageContactListActivity activity;

    WaitForAddOrRegisterRunnable(NewMessageContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new ShowLoadingRunnable(activity));
        long end = System.currentTimeMillis() + 30000;
        while (!ChatRoomManager.getInstance(activity).setOnline(true) && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
        }
        activity.dismissLoading();
    }

    static class ShowLoadingRunnable implements Runnable {
        final NewMessageContactListActivity activity;

        ShowLoadingRunnable(NewMessageContactListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ProgressDialogManager.getInstance(activity).show();
        }
    }
}
