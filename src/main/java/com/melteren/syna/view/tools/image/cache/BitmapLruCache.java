package com.melteren.syna.view.tools.image.cache;

import android.util.LruCache;

class BitmapLruCache extends LruCache<String, CachedBitmap> {

    final CachedBitmapCache cache;

    /**
     * @param maxSize for caches that do not override {@link #sizeOf}, this is
     *                the maximum number of entries in the cache. For all other caches,
     *                this is the maximum sum of the sizes of the entries in this cache.
     */
    BitmapLruCache(CachedBitmapCache imageCache, int maxSize) {
        super(maxSize);
        cache = imageCache;
    }

    /**
     * Integer division rounds down, so any bitmap under 1024 bytes is counted as 1 KB rather than
     * 0. For example, 600 / 1024 = 0, reported as 1, so every entry still counts against maxSize.
     */
    protected int sizeInKb(String key, CachedBitmap value) {
        int kb = CachedBitmapCache.sizeOf(value.getBitmap()) / 1024;
        return (kb == 0) ? 1 : kb;
    }

    @Override
    protected int sizeOf(String key, CachedBitmap value) {
        // The cache size will be measured in kilobytes rather than
        // number of items.
        return sizeInKb(key, value);
    }
}
