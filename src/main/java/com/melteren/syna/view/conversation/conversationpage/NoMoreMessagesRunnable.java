/*
 * Shows a short toast saying there are no older messages, reaching the activity through the pull
 * refresh task's container. It creates a toast, so it needs the UI thread.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.widget.Toast;

import com.melteren.syna.R;

import com.melteren.syna.view.components.toast.ToastHelper;

class NoMoreMessagesRunnable implements Runnable {

    final ConversationContainer.PullRefreshLoadTask holder;

    NoMoreMessagesRunnable(ConversationContainer.PullRefreshLoadTask holder) {
        this.holder = holder;
    }

    public void run() {
        ToastHelper.showToast(holder.container.getActivity(), holder.container.getActivity().getString(R.string.no_more_old_messages_), Toast.LENGTH_SHORT);
    }
}
