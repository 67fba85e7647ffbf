package com.melteren.syna.view.tools.image.cache2;

import android.app.FragmentManager;
import android.graphics.Bitmap;

/**
 * Memory cache of the loader's decoded bitmaps with their media sizes, holding a share of the
 * heap measured in kilobytes.
 */
public class ImageCache {

    private final BitmapLruCache memoryCache;

    private ImageCache(int maxKb) {
        memoryCache = new BitmapLruCache(this, maxKb);
    }

    public static ImageCache create(FragmentManager fm, float memPercent) {
        return new ImageCache(com.melteren.syna.view.tools.image.cache.ImageCache.calculateMemCacheSize(memPercent));
    }

    public static int sizeOf(Bitmap bitmap) {
        return com.melteren.syna.view.tools.image.cache.ImageCache.getBitmapSize(bitmap);
    }

    public CachedBitmap get(String key) {
        return memoryCache.get(key);
    }

    public void put(String key, CachedBitmap bitmap) {
        memoryCache.put(key, bitmap);
    }
}
