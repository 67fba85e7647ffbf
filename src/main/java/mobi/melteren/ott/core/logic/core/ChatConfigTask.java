/*
 * Publishes a non-empty chat config list into ConnectionManager's static state, sets chatReady and
 * notifies listeners; an empty list is ignored, leaving recovery to ChatRetryTask.
 */
package mobi.melteren.ott.core.logic.core;

import java.util.ArrayList;

class ChatConfigTask implements Runnable {
    final ConnectionEventHandler handler;
    private final ArrayList configs;

    ChatConfigTask(ConnectionEventHandler handler, ArrayList configs) {
        this.handler = handler;
        this.configs = configs;
    }

    @Override
    public void run() {
        if (!configs.isEmpty()) {
            ConnectionManager.chatConfigs = configs;
            ConnectionManager.chatReady = true;
            ConnectionManager.notifyConfigsReady();
        }
    }
}
