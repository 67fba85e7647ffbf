/*
 * Hides the soft keyboard using the message input's window token. getActivity must return the
 * attached activity, so this only works while the fragment is attached.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {

    final ConversationTextBoxFragment owner;

    HideKeyboardRunnable(ConversationTextBoxFragment owner) {
        this.owner = owner;
    }

    public void run() {
        InputMethodManager imm = (InputMethodManager) this.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(owner.messageEditText.getWindowToken(), 0);
    }
}
