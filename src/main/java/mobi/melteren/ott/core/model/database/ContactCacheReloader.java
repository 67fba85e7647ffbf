/*
 * Runnable that calls ContactCache.startSync on the thread that reloadAsync creates.
 */
package mobi.melteren.ott.core.model.database;

class ContactCacheReloader implements Runnable {

    final ContactCache cache;

    ContactCacheReloader(final ContactCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        cache.startSync();
    }

}
