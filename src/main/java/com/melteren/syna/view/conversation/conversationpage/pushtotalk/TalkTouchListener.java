/*
 * Turns touches on the talk button into calls on the pane. Down starts a recording, and up or
 * cancel ends it through release with a cancel flag.
 */
package com.melteren.syna.view.conversation.conversationpage.pushtotalk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Press starts the recording; release on the button sends it, release off the button cancels it.
 */
class TalkTouchListener implements View.OnTouchListener {
    final PushToTalkFragment pane;

    TalkTouchListener(PushToTalkFragment pane) {
        this.pane = pane;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pane.startRecording();
                break;
            case MotionEvent.ACTION_UP:
                // The event point is in the button's own coordinates, so inside means 0..width by
                // 0..height. For example, on a 200x80 button an up at x = -5 is outside and
                // cancels the recording, while one at (150, 40) keeps it.
                boolean inside = event.getX() >= 0 && event.getY() >= 0 && event.getX() <= v.getWidth() && event.getY() <= v.getHeight();
                pane.release(!inside);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture always discards the recording, whatever the last position
                // was.
                pane.release(true);
                break;
        }
        // Returning true claims the whole gesture, so this listener receives the later up and
        // cancel events.
        return true;
    }
}
