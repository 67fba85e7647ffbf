package com.melteren.syna.view.more.settings.profile;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.melteren.syna.R;

/**
 * The gender choices of the profile's gender dialog, one text row each.
 */
class GenderSpinnerAdapter extends ArrayAdapter<String> {

  GenderSpinnerAdapter(Activity activity, String[] genders) {
    super(activity, R.layout.lang_spinner_item, R.id.textView, genders);
  }
}
