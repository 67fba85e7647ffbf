/*
 * Dialog menu action that passes the captured number to the fragment's
 * LogActionListener.onMessage. With LogsTabsFragment as the listener, this opens a conversation.
 */
package com.melteren.syna.view.logs;

class MessageRunnable implements Runnable {
    final CallLogFragment fragment;
    private final String number;

    MessageRunnable(CallLogFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void run() {
        fragment.callback.onMessage(number);
    }
}
