/*
 * Click listener with an empty handler, so clicks on the view it is set on do nothing.
 */
package com.melteren.syna.view.more.settings.profile;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {

  final ProfileFragment host;

  NoOpClickListener(ProfileFragment host) {
    this.host = host;
  }

  @Override
  public void onClick(View v) {
  }
}
