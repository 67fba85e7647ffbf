/*
 * Applies a cancelable flag to the manager's progress dialog on the UI thread; the dialog field is
 * read when this runs, so the flag goes to whichever dialog is current at that moment.
 */
package com.melteren.syna.view.components.progress;

class SetCancelableRunnable implements Runnable{
    
    final ProgressDialogManager manager;
    
    private final boolean cancelable;

    SetCancelableRunnable(ProgressDialogManager progressDialogManager, boolean cancelable) {
        this.manager = progressDialogManager;
        this.cancelable = cancelable;
    }

    @Override
    public void run() {
        manager.progressDialog.setCancelable(this.cancelable);
    }

}
