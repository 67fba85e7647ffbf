/*
 * Clears the action bar subtitle; ObserverRegisterTask posts it to the UI thread when the party
 * has no contact id.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

class ClearSubtitleTask implements Runnable {
    final ObserverRegisterTask owner;

    ClearSubtitleTask(ObserverRegisterTask observerRegisterTask) {
        this.owner = observerRegisterTask;
    }

    @Override
    public void run() {
        this.owner.activity.actionBar.setSubtitle(null);
    }
}
