/*
 * Touch listener that undoes ExpandImageOnClick. On a touch while the host's imageExpanded flag is
 * set, it restores the square of the given size with negative vertical margins and clears the
 * flag.
 */
package com.melteren.syna.view.more.settings.profile;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class ShrinkImageOnTouch implements View.OnTouchListener {

  private final int size;
  private final ImageView imageView;
  final ProfileFragment host;

  ShrinkImageOnTouch(ProfileFragment host, int size, ImageView imageView) {
    this.host = host;
    this.size = size;
    this.imageView = imageView;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    if (host.imageExpanded) {
      // negative vertical margins crop a fifth of the image at top and bottom
      final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
      // With a size of 300, the top and bottom margins are each -60. Integer division drops any
      // remainder.
      params.setMargins(0, -(size / 5), 0, -(size / 5));
      imageView.setLayoutParams(params);
      host.imageExpanded = false;
    }
    // Returning false leaves the touch unconsumed, so the view's other handling of the event, such
    // as a click listener, still receives it.
    return false;
  }
}
