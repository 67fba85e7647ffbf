package com.melteren.syna.logic.core;

import mobi.melteren.ott.core.logic.core.CoreManager;

/**
 * Takes the connections down after a deactivation.
 */
class ShutdownTask implements Runnable {
    final ManagerService service;

    ShutdownTask(ManagerService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CoreManager.shutdown();
    }
}
