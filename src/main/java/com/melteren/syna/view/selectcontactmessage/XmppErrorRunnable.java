package com.melteren.syna.view.selectcontactmessage;

/*
 * UI-thread runnable posted by CreateGroupTask for an XMPPException during group creation. It
 * shows the exception's message in an error dialog over the activity held by the task's listener.
 */

import org.jivesoftware.smack.XMPPException;
import com.melteren.syna.view.components.dialog.DialogFactory;

class XmppErrorRunnable implements Runnable {
    final CreateGroupTask parent;
    private final XMPPException exception;

    XmppErrorRunnable(CreateGroupTask parent, XMPPException exception) {
        this.parent = parent;
        this.exception = exception;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(parent.parent.activity, exception.getMessage()).show();
    }
}
