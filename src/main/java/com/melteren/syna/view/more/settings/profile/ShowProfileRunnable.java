/*
 * Posted by ProfileLoadTask; it checks isAdded before calling showProfile because the load can
 * finish after the fragment has left its activity, and getString would then fail.
 */
package com.melteren.syna.view.more.settings.profile;

import mobi.melteren.ott.core.logic.messaging.ChatProfile;

/**
 * Shows the profile ProfileLoadTask read, on the UI thread.
 */
class ShowProfileRunnable implements Runnable {

  final ProfileFragment host;
  private final ChatProfile info;

  ShowProfileRunnable(ProfileFragment host, ChatProfile info) {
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
