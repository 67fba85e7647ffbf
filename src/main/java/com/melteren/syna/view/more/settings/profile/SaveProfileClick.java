package com.melteren.syna.view.more.settings.profile;

import android.app.Dialog;
import android.view.View;

/**
 * OK of the save dialog shown when leaving the profile with changes: saves them; the screen
 * closes once the chat server has taken them.
 */
class SaveProfileClick implements View.OnClickListener {

  final MyProfileActivity activity;
  private final Dialog dialog;

  SaveProfileClick(MyProfileActivity activity, Dialog dialog) {
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
    activity.profileFragment.saveProfile();
  }
}
