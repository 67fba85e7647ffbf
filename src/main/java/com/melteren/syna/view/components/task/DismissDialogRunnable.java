/*
 * Dismisses the task's progress dialog on the UI thread, logging any exception instead of letting
 * it propagate on that thread.
 */
package com.melteren.syna.view.components.task;

class DismissDialogRunnable implements Runnable{
  
  final ProgressTask task;
  
  DismissDialogRunnable(ProgressTask progressTask) {
     this.task = progressTask;
  }

  @Override
  public void run() {
    try {
      this.task.progressDialog.dismiss();
    } catch (Exception e) {
      e.printStackTrace();
    }
    
  }

}
