package com.melteren.syna.view.more.settings.profile;

import android.view.View;
import android.widget.PopupMenu;

import com.melteren.syna.R;

/**
 * Opens the edit/remove popup menu of the profile row whose button was tapped.
 */
class FieldPopupClick implements View.OnClickListener {

  final ProfileFragment host;

  FieldPopupClick(ProfileFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(View anchor) {
    PopupMenu popup = new PopupMenu(host.activity, anchor);
    popup.getMenuInflater().inflate(R.menu.profile_field_popup, popup.getMenu());
    popup.setOnMenuItemClickListener(new ProfileMenuItemClick(host, anchor));
    popup.show();
  }
}
