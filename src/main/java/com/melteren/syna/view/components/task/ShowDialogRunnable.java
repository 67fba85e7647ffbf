/*
 * Shows the task's progress dialog; ProgressTask posts this to the UI thread only when a dialog
 * was created.
 */
package com.melteren.syna.view.components.task;

class ShowDialogRunnable implements Runnable{
  
  final ProgressTask task;
  
  ShowDialogRunnable(ProgressTask progressTask) {
    this.task = progressTask;
  }

  @Override
  public void run() {
    task.progressDialog.show();
    
  }

}
