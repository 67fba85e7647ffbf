/*
 * Forwards each of the three ServiceCallback calls unchanged, on the caller's thread, to the
 * MyService given at construction.
 */
package mobi.melteren.ott.core.logic.core;

import mobi.melteren.ott.core.logic.controller.ServiceCallback;

/**
 * Hands each callback on to the service.
 */
class CallbackAdapter implements ServiceCallback {
    /**
     * Dereferenced on every call, so it must not be null.
     */
    final MyService service;

    CallbackAdapter(MyService service) {
        this.service = service;
    }

    @Override
    public void onReady() {
        service.onReady();
    }

    @Override
    public void onMessage(String message, int code) {
        service.onMessage(message, code);
    }

    @Override
    public void refresh() {
        service.refresh();
    }
}
