package com.melteren.syna.view.tools.image.cache;

import android.app.FragmentManager;
import android.graphics.Bitmap;

/**
 * Memory cache of the loader's decoded bitmaps with their media sizes, holding a share of the
 * heap measured in kilobytes.
 */
public class CachedBitmapCache {

    private final BitmapLruCache memoryCache;

    private CachedBitmapCache(int maxKb) {
        memoryCache = new BitmapLruCache(this, maxKb);
    }

    public static CachedBitmapCache create(FragmentManager fm, float memPercent) {
        return new CachedBitmapCache(ImageCache.calculateMemCacheSize(memPercent));
    }

    public static int sizeOf(Bitmap bitmap) {
        return ImageCache.getBitmapSize(bitmap);
    }

    public CachedBitmap get(String key) {
        return memoryCache.get(key);
    }

    public void put(String key, CachedBitmap bitmap) {
        memoryCache.put(key, bitmap);
    }
}
