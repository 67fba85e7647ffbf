/*
 * Started on a low-priority thread by EngineEventHandler.onDisconnected, it reinitializes
 * ConnectionManager with the manager's context and marks it active.
 */
package mobi.melteren.ott.core.logic.messaging;

import mobi.melteren.ott.core.logic.core.ConnectionManager;

class CoreRestartTask implements Runnable {
    final EngineEventHandler owner;

    CoreRestartTask(EngineEventHandler eventHandler) {
        this.owner = eventHandler;
    }

    @Override
    public void run() {
        ConnectionManager.initialize(owner.facade.context);
        ConnectionManager.setActive(true);
    }
}
