package com.melteren.syna.view.more.settings.profile;

import com.melteren.syna.R;
import com.melteren.syna.view.components.dialog.DialogFactory;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

/**
 * After a save: closes the profile when the chat server took it, otherwise says there is no
 * connection and stays, with the changes still marked for saving.
 */
class ProfileSavedRunnable implements Runnable {

  final ProfileFragment host;
  private final boolean stored;

  ProfileSavedRunnable(ProfileFragment host, boolean stored) {
    this.host = host;
    this.stored = stored;
  }

  @Override
  public void run() {
    ProgressDialogManager.getInstance(host.activity).dismiss();
    if (stored) {
      host.unsavedChanges = false;
      host.activity.finish();
      host.activity.overridePendingTransition(0, 0);
    } else {
      DialogFactory.createErrorDialog(host.activity, host.activity.getString(R.string.error_not_connected)).show();
    }
  }
}
