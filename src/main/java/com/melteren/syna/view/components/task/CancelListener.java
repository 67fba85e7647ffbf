/*
 * Sets the task's cancelled flag when the progress dialog is cancelled, so TaskRunnable skips any
 * step it has not yet started.
 */
package com.melteren.syna.view.components.task;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnCancelListener{
  
  final ProgressTask task;
  
  
  CancelListener(ProgressTask task) {
    this.task = task;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    this.task.cancelled = true;    
  }

}
