package com.melteren.syna.view.components.progress;

/**
 * Dismisses the dialog on the UI thread.
 */
class DismissProgressRunnable implements Runnable{
    
    final ProgressDialogManager manager;
    

    DismissProgressRunnable(ProgressDialogManager progressDialogManager) {
        this.manager = progressDialogManager;
    }


    @Override
    public void run() {
        if (manager.progressDialog != null && manager.progressDialog.isShowing()) {
            manager.progressDialog.dismiss();
            // Clear the shared instance so the next getInstance call creates a new one
            ProgressDialogManager.instance = null;
        }
    }

}
