package com.melteren.syna.view.more.settings.profile;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melteren.syna.R;
import com.melteren.syna.view.components.progress.ProgressDialogManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import mobi.melteren.ott.core.logic.messaging.ChatProfile;

/**
 * The user's own profile: nickname, name, family name, gender, e-mail and picture. The fields come
 * from the user's profile on the chat server, each row's popup menu edits or removes its field
 * (ProfileMenuItemClick), and every change marks the profile for saving. saveProfile stores the
 * picture on the device and the fields in the chat server's profile.
 */
public class ProfileFragment extends Fragment {

  static final int PICK_IMAGE = 1;

  Activity activity;
  View rootView;
  TextView nicknameView, nameView, familyNameView, genderView, emailView;
  ImageView photoView;
  /** The nickname. */
  String nickname;
  String name, family, gender, email;
  /** The gender picked in the gender dialog, applied by its OK button. */
  String pickedGender;
  /** A picture picked in this visit and not yet saved; imageAddress is the saved one. */
  String selectedImagePath;
  String imageAddress;
  boolean hasPhoto;
  /** True while the picture is shown whole, until the next touch crops it again. */
  boolean imageExpanded = false;
  /** Something changed and is not saved yet. */
  boolean unsavedChanges = false;
  /** The phone fields of the loaded profile, saved back unchanged. */
  String phone, workPhone;

  void markUnsaved() {
    unsavedChanges = true;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.profile_fragment, container, false);
    nicknameView = (TextView) rootView.findViewById(R.id.nickname_textView);
    nameView = (TextView) rootView.findViewById(R.id.name_textView);
    familyNameView = (TextView) rootView.findViewById(R.id.family_textView);
    genderView = (TextView) rootView.findViewById(R.id.gender_textView);
    emailView = (TextView) rootView.findViewById(R.id.email_textView);
    photoView = (ImageView) rootView.findViewById(R.id.photo_imageView);

    rootView.setOnClickListener(new NoOpClickListener(this));
    int size = getResources().getDisplayMetrics().widthPixels;
    // Starts cropped: a square of the screen width with a fifth cut off at top and bottom.
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
    params.setMargins(0, -(size / 5), 0, -(size / 5));
    photoView.setLayoutParams(params);
    photoView.setOnClickListener(new ExpandImageOnClick(this, size, photoView));
    rootView.setOnTouchListener(new ShrinkImageOnTouch(this, size, photoView));

    int[] popupButtons = {R.id.popup_imageButton1, R.id.popup_imageButton2, R.id.popup_imageButton3,
        R.id.popup_imageButton4, R.id.popup_imageButton5};
    for (int id : popupButtons) {
      rootView.findViewById(id).setOnClickListener(new FieldPopupClick(this));
    }
    rootView.findViewById(R.id.selectImage_imageButton).setOnClickListener(new PickImageClick(this));
    rootView.findViewById(R.id.removeImage_imageButton).setOnClickListener(new RemoveImageButtonClick(this));

    File picture = new File(activity.getFilesDir(), "profile_picture");
    imageAddress = picture.getPath();
    hasPhoto = picture.exists();
    showPhoto(hasPhoto ? imageAddress : null);
    showFields();
    new Thread(new ProfileLoadTask(this)).start();
    return rootView;
  }

  /** Shows the picture at the path, or the unknown-person picture, and the remove button with it. */
  void showPhoto(String path) {
    if (path != null) {
      photoView.setImageBitmap(BitmapFactory.decodeFile(path));
    } else {
      photoView.setImageResource(R.drawable.b_unknown_person);
    }
    rootView.findViewById(R.id.removeImage_imageButton).setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      rootView.findViewById(R.id.line_removeImage).setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
    }
  }

  void showFields() {
    nicknameView.setText(isEmpty(nickname) ? getString(R.string.no_name) : nickname);
    nameView.setText(isEmpty(name) ? getString(R.string.empty) : name);
    familyNameView.setText(isEmpty(family) ? getString(R.string.empty) : family);
    genderView.setText(isEmpty(gender) ? getString(R.string.empty) : gender);
    emailView.setText(isEmpty(email) ? getString(R.string.empty) : email);
  }

  private static boolean isEmpty(String text) {
    return text == null || text.length() == 0;
  }

  /** Takes the fields of the profile loaded from the chat server, unless the user already changed some. */
  void showProfile(ChatProfile info) {
    if (unsavedChanges) {
      return;
    }
    nickname = info.getNickName();
    name = info.getFirstName();
    family = info.getLastName();
    email = info.getEmail();
    phone = info.getPhone();
    workPhone = info.getWorkPhone();
    gender = info.getGender() == null ? null
        : getString(info.getGender() ? R.string.male : R.string.female);
    showFields();
  }

  /** The gender as the chat server's profile keeps it: true for male, false for female, else null. */
  Boolean genderValue() {
    if (gender != null && gender.equals(getString(R.string.male))) {
      return true;
    }
    if (gender != null && gender.equals(getString(R.string.female))) {
      return false;
    }
    return null;
  }

  void saveProfile() {
    ProgressDialogManager.getInstance(activity).show();
    new Thread(new ProfileSaveTask(this)).start();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
      File selected = new File(activity.getFilesDir(), "profile_picture_selected");
      try {
        InputStream in = activity.getContentResolver().openInputStream(data.getData());
        OutputStream out = new FileOutputStream(selected);
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) > 0; ) {
          out.write(buffer, 0, read);
        }
        in.close();
        out.close();
        selectedImagePath = selected.getPath();
        hasPhoto = true;
        markUnsaved();
        showPhoto(selectedImagePath);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
