/*
 * Publishes a non-empty VoIP config list into ConnectionManager's static state, sets voipReady and
 * notifies listeners; an empty list is ignored, leaving recovery to ReconnectTask.
 */
package mobi.melteren.ott.core.logic.core;

import java.util.ArrayList;

class VoipConfigTask implements Runnable {
    final ConnectionEventHandler handler;
    private final ArrayList configs;

    VoipConfigTask(ConnectionEventHandler handler, ArrayList configs) {
        this.handler = handler;
        this.configs = configs;
    }

    @Override
    public void run() {
        if (!configs.isEmpty()) {
            ConnectionManager.voipConfigs = configs;
            ConnectionManager.voipReady = true;
            ConnectionManager.notifyConfigsReady();
        }
    }
}
