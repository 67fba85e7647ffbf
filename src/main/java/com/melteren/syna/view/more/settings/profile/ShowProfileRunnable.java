package com.melteren.syna.view.more.settings.profile;

import mobi.melteren.ott.core.logic.messaging.MessageInfo;

/**
 * Shows the profile ProfileLoadTask read, on the UI thread.
 */
class ShowProfileRunnable implements Runnable {

  final ProfileFragment host;
  private final MessageInfo info;

  ShowProfileRunnable(ProfileFragment host, MessageInfo info) {
    this.host = host;
    this.info = info;
  }

  @Override
  public void run() {
    if (host.isAdded()) {
      host.showProfile(info);
    }
  }
}
