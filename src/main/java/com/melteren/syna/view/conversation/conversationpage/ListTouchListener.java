/*
 * On the first touch of any gesture in the list, tells the conversation listener to back out of
 * stickers. Returning false lets the list still handle the touch.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.view.MotionEvent;
import android.view.View;

class ListTouchListener implements View.OnTouchListener {

    final ConversationContainer page;

    ListTouchListener(ConversationContainer page) {
        this.page = page;
    }


    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            page.conversationListener.onBackPressedFromStickers();
        }

        return false;
    }
}
