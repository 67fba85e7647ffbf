/*
 * Click listener that sets the image to a square of the given size with no margins and sets the
 * host's imageExpanded flag. ShrinkImageOnTouch reads that flag to undo the change.
 */
package com.melteren.syna.view.more.settings.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ExpandImageOnClick implements View.OnClickListener {

  private final int size;
  private final ImageView imageView;
  final ProfileFragment host;

  ExpandImageOnClick(ProfileFragment host, int size, ImageView imageView) {
    this.host = host;
    this.size = size;
    this.imageView = imageView;
  }

  @Override
  public void onClick(View v) {
    final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
    params.setMargins(0, 0, 0, 0);
    imageView.setLayoutParams(params);
    host.imageExpanded = true;
  }
}
