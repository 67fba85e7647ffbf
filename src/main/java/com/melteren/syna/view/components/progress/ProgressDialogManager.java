package com.melteren.syna.view.components.progress;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Shared progress dialog manager. It keeps the first Activity it was given until a dismiss clears
 * the instance.
 */
public class ProgressDialogManager {

    Activity activity;

    ProgressDialog progressDialog;

    static ProgressDialogManager instance;

    private ProgressDialogManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * The activity argument is ignored while an instance exists. Not synchronized.
     */
    public static ProgressDialogManager getInstance(Activity activity) {
        if (instance == null) {
            instance = new ProgressDialogManager(activity);
        }
        return instance;
    }

    /**
     * Each call creates a new dialog, replacing the previous reference.
     */
    public void show() {
        activity.runOnUiThread(new ShowProgressRunnable(this));
    }

    /**
     * Does nothing until show has created the dialog.
     */
    public void setCancelable(boolean cancelable) {
        if (progressDialog != null) {
            activity.runOnUiThread(new SetCancelableRunnable(this, cancelable));
        }
    }

    /**
     * Only a dialog that is showing is dismissed, so the instance is only cleared in that case. The
     * check runs on the UI thread, after a show asked for before it.
     */
    public void dismiss() {
        activity.runOnUiThread(new DismissProgressRunnable(this));
    }

    public boolean isShowing() {
        if (progressDialog != null && progressDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }
}
