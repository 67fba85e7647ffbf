package mobi.melteren.ott.core.logic.controller;

/**
 * What the background service hears from the app's core: it is ready, a message with its code,
 * and that the service's status is to be sent again.
 */
public interface ServiceCallback {
    void onReady();

    void onMessage(String message, int code);

    void refresh();
}
