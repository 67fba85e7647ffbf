/*
 * Worker body: it runs the job and then onComplete, each only while the task is not cancelled, and
 * always asks the task to dismiss its dialog afterwards.
 */
package com.melteren.syna.view.components.task;

class TaskRunnable implements Runnable{
  
  final ProgressTask task;
  
  
  TaskRunnable(ProgressTask progressTask) {
    this.task = progressTask;
  }


  @Override
  public void run() {
    if (!task.cancelled) {
      task.task.run();
    }
    if (!task.cancelled) {
      // onComplete runs on this worker thread, not the UI thread, so any view updates it makes
      // have to be posted.
      task.onComplete.run();
    }
    task.dismissDialog();    
  }

}
