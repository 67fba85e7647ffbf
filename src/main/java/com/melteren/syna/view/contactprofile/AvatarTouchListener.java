/*
 * Collapses the avatar on any touch while the fragment's expanded flag is set, using the same
 * negative vertical margins as AvatarToggleListener's collapse branch.
 */
package com.melteren.syna.view.contactprofile;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

class AvatarTouchListener implements View.OnTouchListener {
    final ContactProfileFragment fragment;
    private final ImageView image;
    private final int size;

    AvatarTouchListener(ContactProfileFragment fragment, int size, ImageView image) {
        this.fragment = fragment;
        this.size = size;
        this.image = image;
    }

    public boolean onTouch(View view, MotionEvent event) {

        if (this.fragment.expanded) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(this.size, this.size);
            // Java int division truncates toward zero, so -this.size / 5 equals -(size / 5); for
            // size 203 both give -40.
            params.setMargins(0, -(size / 5), 0, -this.size / 5);
            this.image.setLayoutParams(params);
            this.fragment.expanded = false;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, including
        // click dispatch, still runs.
        return false;
    }
}
