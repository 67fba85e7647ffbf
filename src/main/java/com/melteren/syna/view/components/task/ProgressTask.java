/*
 * Runs a job on a low-priority worker thread, optionally behind a progress dialog. start posts the
 * dialog's show to the UI thread and starts the worker; TaskRunnable then runs the job, then the
 * completion callback, then posts the dismiss. Cancelling the dialog sets a flag that the worker
 * checks before each step. A task can be started only once, because the worker Thread is created
 * in the constructor and Java rejects a second start.
 */
package com.melteren.syna.view.components.task;

import android.app.Activity;
import android.app.ProgressDialog;

public class ProgressTask {

  private boolean showProgress = false;

  ProgressDialog progressDialog;
  Runnable task;
  /**
   * Set by CancelListener on the UI thread and read by the worker between the job and its
   * completion callback.
   */
  boolean cancelled = false;
  private Thread worker;
  private Activity activity;
  Runnable onComplete;

  public ProgressTask(Activity activity, final Runnable task, final Runnable onComplete, boolean addProgress) {
    try {
      this.activity = activity;
      // Without a dialog this field stays null, and the show, message, cancelable and dismiss
      // methods do nothing and return false.
      if (addProgress) {
        progressDialog = new ProgressDialog(this.activity);
        progressDialog.setOnCancelListener(new CancelListener(this));
      }
      this.task = task;
      this.onComplete = onComplete;
      this.showProgress = addProgress;
      worker = new Thread(new TaskRunnable(this));
      worker.setPriority(Thread.MIN_PRIORITY);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private boolean showDialog() {
    try {
      if (this.showProgress) {
        activity.runOnUiThread(new ShowDialogRunnable(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return this.showProgress;
  }

  public void start() {
    showDialog();
    worker.start();
  }

  /**
   * Unlike showing and dismissing, this change is applied directly on the calling thread instead
   * of being posted to the UI thread.
   */
  public boolean setMessage(String msg) {
    if (showProgress) {
      progressDialog.setMessage(msg);
    }
    return showProgress;
  }

  public boolean setCancelable(boolean cancelable) {
    if (showProgress) {
      progressDialog.setCancelable(cancelable);
    }
    return showProgress;
  }

  public boolean dismissDialog() {
    try {
      if (showProgress) {
        activity.runOnUiThread(new DismissDialogRunnable(this));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return showProgress;
  }

}
