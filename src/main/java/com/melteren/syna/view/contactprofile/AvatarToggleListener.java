/*
 * Flips the avatar image between a collapsed and an expanded layout on each click, keeping the
 * state in the fragment's shared expanded flag, which AvatarTouchListener also reads and clears.
 * Both branches give the image a square of size by size, and only the vertical margins differ.
 */
package com.melteren.syna.view.contactprofile;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class AvatarToggleListener implements View.OnClickListener {
    private final ImageView image;
    final ContactProfileFragment fragment;
    private final int size;

    AvatarToggleListener(ContactProfileFragment fragment, ImageView imageView, int size) {
        this.fragment = fragment;
        this.image = imageView;
        this.size = size;
    }

    public void onClick(View view) {

        // The current params are read only for the log line in the expand branch, since both
        // branches build fresh params.
        LinearLayout.LayoutParams params = ((LinearLayout.LayoutParams) this.image.getLayoutParams());
        if (fragment.expanded) {
            params = new LinearLayout.LayoutParams(size, size);
            // Collapsing pulls the top and bottom in by a fifth of the size, so the square shows
            // cropped; for example, size 200 gives margins of -40.
            params.setMargins(0, -(size / 5), 0, -(size / 5));
            this.image.setLayoutParams(params);
            fragment.expanded = false;
        } else {
            Log.e(Integer.toString(params.topMargin), "ContactProfileFragmentMarginTop");
            params = new LinearLayout.LayoutParams(size, size);
            // Expanding clears the margins so the whole square shows.
            params.setMargins(0, 0, 0, 0);
            this.image.setLayoutParams(params);
            fragment.expanded = true;
        }
    }
}
