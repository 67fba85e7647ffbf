/*
 * An LRU bitmap cache whose size limit is counted in kilobytes.
 */
package com.melteren.syna.view.tools.image.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

class MemoryLruCache extends LruCache<String, Bitmap> {
    final ImageCache cache;

    MemoryLruCache(ImageCache cache, int maxSize) {
        super(maxSize);
        this.cache = cache;
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        // Each entry's cost is whole kilobytes, at least 1. A 500-byte bitmap gives 0 and is
        // counted as 1.
        final int bitmapSize = ImageCache.getBitmapSize(bitmap) / 1024;
        return bitmapSize == 0 ? 1 : bitmapSize;
    }
}
