package com.melteren.syna.view.registeration.accesscode;

import com.melteren.syna.view.components.dialog.DialogFactory;

/**
 * Shown when a code request fails. One second is left on the countdown, so its next tick ends the
 * lock and the code can be requested again.
 */
class ShowRequestErrorRunnable implements Runnable {

    final RequestCodeRunnable requestRunnable;
    private final int messageId;

    ShowRequestErrorRunnable(RequestCodeRunnable requestRunnable, int messageId) {
        super();
        this.requestRunnable = requestRunnable;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        DialogFactory.createErrorDialog(
                this.requestRunnable.fragment.getActivity(),
                this.requestRunnable.fragment.getString(messageId))
                .show();
        this.requestRunnable.fragment.secondsLeft = 1;
    }
}
