/*
 * Posted to the UI thread by CreateGroupTask when creating the room or sending the first message
 * gets no server response. It shows an error dialog with the exception's message over the
 * activity, which it reaches through the task and then its click listener.
 */
package com.melteren.syna.view.selectcontactmessage;

import org.jivesoftware.smack.SmackException;

import com.melteren.syna.view.components.dialog.DialogFactory;

class NoResponseErrorRunnable implements Runnable {
    final CreateGroupTask parent;
    private final SmackException.NoResponseException exception;

    NoResponseErrorRunnable(CreateGroupTask parent, SmackException.NoResponseException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(parent.parent.activity, exception.getMessage()).show();

    }
}
