package com.melteren.syna.view.more.settings.profile;

import java.io.File;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.logic.messaging.ChatProfile;
import mobi.melteren.ott.core.model.preferences.UserPreferences;

/**
 * Saves the profile on a worker thread: the picture on the device, the fields in the user's
 * profile on the chat server. ProfileSavedRunnable reports the outcome on the UI thread.
 */
class ProfileSaveTask implements Runnable {

  final ProfileFragment host;

  ProfileSaveTask(ProfileFragment host) {
    this.host = host;
  }

  @Override
  public void run() {
    File saved = new File(host.imageAddress);
    if (!host.hasPhoto) {
      saved.delete();
    } else if (host.selectedImagePath != null) {
      new File(host.selectedImagePath).renameTo(saved);
      host.selectedImagePath = null;
    }
    boolean stored;
    try {
      String number = UserPreferences.getInstance(host.activity).getUsername();
      ChatRoomManager.getInstance(host.activity).updateProfile(new ChatProfile(host.name, host.family,
          host.phone == null ? number : host.phone, host.workPhone == null ? "" : host.workPhone,
          host.email, host.nickname, host.genderValue()));
      stored = true;
    } catch (Exception e) {
      e.printStackTrace();
      stored = false;
    }
    host.activity.runOnUiThread(new ProfileSavedRunnable(host, stored));
  }
}
