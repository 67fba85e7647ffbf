package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel of the save dialog: leaves the profile without saving the changes.
 */
class DiscardProfileClick implements View.OnClickListener {

  final MyProfileActivity activity;
  private final Dialog dialog;

  DiscardProfileClick(MyProfileActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.finish();
    activity.overridePendingTransition(0, 0);
  }
}
