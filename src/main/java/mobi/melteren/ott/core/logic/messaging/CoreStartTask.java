/*
 * Run by ThreadedCallback.onStop on a low-priority thread: reinitializes ConnectionManager with
 * the manager's context and sets it active.
 */
package mobi.melteren.ott.core.logic.messaging;

import mobi.melteren.ott.core.logic.core.ConnectionManager;

class CoreStartTask implements Runnable {
    final ThreadedCallback owner;

    CoreStartTask(ThreadedCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(owner.facade.context);
        ConnectionManager.setActive(true);
    }
}
