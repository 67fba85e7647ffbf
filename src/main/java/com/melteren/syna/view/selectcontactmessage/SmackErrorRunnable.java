/*
 * UI-thread runnable posted by CreateGroupTask for any other SmackException during group creation.
 * It shows the exception's message in an error dialog over the activity held by the task's
 * listener.
 */
package com.melteren.syna.view.selectcontactmessage;

import org.jivesoftware.smack.SmackException;

import com.melteren.syna.view.components.dialog.DialogFactory;

class SmackErrorRunnable implements Runnable {
    final CreateGroupTask parent;
    private final SmackException exception;

    SmackErrorRunnable(CreateGroupTask parent, SmackException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(parent.parent.activity, exception.getMessage()).show();
    }
}
