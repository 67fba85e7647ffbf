package mobi.melteren.ott.core.logic.core;

import android.os.Binder;

import java.lang.ref.WeakReference;

/**
 * Binder holding a weak reference to the bound service.
 */
public class ServiceBinder<S> extends Binder {

    /**
     * A weak reference lets the service be collected while a client still holds this binder.
     */
    private final WeakReference<S> reference;

    /**
     * Instantiates a new service binder.
     *
     * @param service the service
     */
    public ServiceBinder(S service) {
        reference = new WeakReference<>(service);
    }
}
