/*
 * Starts an ACTION_GET_CONTENT request for any image type from the fragment rather than the
 * activity, so the result returns to ProfileFragment with request code PICK_IMAGE.
 */
package com.melteren.syna.view.more.settings.profile;

import android.content.Intent;
import android.view.View;

/**
 * Asks for a picture for the profile; ProfileFragment.onActivityResult takes it.
 */
class PickImageClick implements View.OnClickListener {

  final ProfileFragment host;

  PickImageClick(ProfileFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.setType("image/*");
    host.startActivityForResult(intent, ProfileFragment.PICK_IMAGE);
  }
}
