/*
 * Dialog menu action that passes the number captured when the long-press menu was built to the
 * fragment's LogActionListener.onCall.
 */
package com.melteren.syna.view.logs;

class CallRunnable implements Runnable {
    final CallLogFragment fragment;
    private final String number;

    CallRunnable(CallLogFragment fragment, String number) {
        this.fragment = fragment;
        this.number = number;
    }

    @Override
    public void run() {
        fragment.callback.onCall(number);
    }
}
