package com.melteren.syna.view.more.settings.profile;

import mobi.melteren.ott.core.logic.error.LogicException;
import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.messaging.ChatProfile;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

/**
 * Reads the user's profile from the chat server on a worker thread and hands it to the fragment.
 * Without a connection the fields stay as they are.
 */
class ProfileLoadTask implements Runnable {

  final ProfileFragment host;

  ProfileLoadTask(ProfileFragment host) {
    this.host = host;
  }

  @Override
  public void run() {
    try {
      final ChatProfile info = ChatRoomManager.getInstance(host.activity)
          .getProfile(UserPreferences.getInstance(host.activity).getUsername());
      host.activity.runOnUiThread(new ShowProfileRunnable(host, info));
    } catch (LogicException e) {
      e.printStackTrace();
    }
  }
}
