/*
 * Lets a touch on the phone input place the cursor or select text while its input type is briefly
 * switched off.
 */
package com.melteren.syna.view.dialer;

import android.annotation.SuppressLint;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

class SelectableTouchListener implements View.OnTouchListener {
    final DialpadFragment owner;

    SelectableTouchListener(DialpadFragment owner) {
        this.owner = owner;
    }

    // Passes the touch to the input without bringing up the soft keyboard.
    @SuppressLint("NewApi")
    public boolean onTouch(View arg0, MotionEvent arg1) {
        int inType = owner.phoneInput.getInputType();
        // With TYPE_NULL the field is treated as not editable during this touch, so no input
        // method is brought up.
        owner.phoneInput.setInputType(InputType.TYPE_NULL);

        // Selectable text keeps cursor placement and selection working while the type is
        // TYPE_NULL.
        owner.phoneInput.setTextIsSelectable(true);

        owner.phoneInput.onTouchEvent(arg1);
        // Restores the saved type so keys pressed afterwards still edit the field.
        owner.phoneInput.setInputType(inType);
        // Returns true because the event was already handed to phoneInput directly.
        return true;
    }
}
