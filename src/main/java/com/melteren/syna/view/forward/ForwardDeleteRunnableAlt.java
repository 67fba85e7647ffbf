/*
 * Runs on a worker thread and deletes the conversation for each party key in the selection map,
 * whose true values mark groups. The fragment's activity is used as the context for both the chat
 * room manager and the conversation table calls.
 */
package com.melteren.syna.view.forward;

import mobi.melteren.ott.core.logic.messaging.ChatRoomManager;
import mobi.melteren.ott.core.model.database.conversation.ConversationTable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class ForwardDeleteRunnableAlt implements Runnable {
    final ForwardDeleteConfirmListenerAlt confirmListener;
    private final HashMap conversations;

    ForwardDeleteRunnableAlt(ForwardDeleteConfirmListenerAlt confirmListener, HashMap conversations) {
        this.confirmListener = confirmListener;
        this.conversations = conversations;
    }

    @Override
    public void run() {
        // Leaves each selected group before deleting its conversation.
        for (Map.Entry<String, Boolean> entry : (Set<Map.Entry>) conversations.entrySet()) {
            // Each entry is wrapped on its own, so one failure is printed and the loop continues;
            // when leaveRoom throws, that party's conversation is not deleted.
            try {
                if (entry.getValue())
                    ChatRoomManager.getInstance(confirmListener.listener.fragment.getActivity()).leaveRoom(entry.getKey());

                ConversationTable.deleteConversation(confirmListener.listener.fragment.getActivity(), entry.getKey());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
