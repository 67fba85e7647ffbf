/*
 * Holds decoded bitmaps in an in-memory LRU cache keyed by string, sized as a fraction of the
 * maximum heap. The cache is kept in a retained fragment found by the tag ImageCache. As a result,
 * getInstance returns the same cache across activity recreation for the same FragmentManager.
 */
package com.melteren.syna.view.tools.image.cache;

import android.annotation.TargetApi;
import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;

import mobi.melteren.util.FeatureChecks;

public class ImageCache {

    private static final String TAG = "ImageCache";

    private LruCache<String, Bitmap> memoryCache;

    private ImageCache(float memCacheSizePercent) {
        init(memCacheSizePercent);
    }

    public static int calculateMemCacheSize(float percent) {
        // Accepts 0.05 to 0.8 inclusive and returns kilobytes, the unit sizeOf uses. For example,
        // a 64 MiB maximum heap at 0.25 gives 0.25 × 67108864 / 1024 = 16384.
        if (percent < 0.05f || percent > 0.8f) {
            throw new IllegalArgumentException("setMemCacheSizePercent - percent must be "
                    + "between 0.05 and 0.8 (inclusive)");
        }
        return Math.round(percent * Runtime.getRuntime().maxMemory() / 1024);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
    public static int getBitmapSize(Bitmap bitmap) {
        // Byte size of the pixel data: getByteCount where hasHoneycombMR1 holds, otherwise row
        // bytes times height.
        if (FeatureChecks.hasHoneycombMR1()) {
            return bitmap.getByteCount();
        }
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    public static RetainFragment getRetainFragment(FragmentManager fm) {
        RetainFragment mRetainFragment = (RetainFragment) fm.findFragmentByTag(TAG);
        if (mRetainFragment == null) {
            mRetainFragment = new RetainFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state.
            fm.beginTransaction().add(mRetainFragment, TAG).commitAllowingStateLoss();
        }
        return mRetainFragment;
    }

    public static ImageCache getInstance(FragmentManager fm, float memCacheSizePercent) {

        RetainFragment retainFragment = getRetainFragment(fm);
        ImageCache cache = (ImageCache) retainFragment.getRetainedObject();
        // Only the first call creates the cache; later calls return the retained one and ignore
        // memCacheSizePercent.
        if (cache == null) {
            cache = new ImageCache(memCacheSizePercent);
            retainFragment.setRetainedObject(cache);
        }
        return cache;
    }

    private void init(float memCacheSizePercent) {
        int memCacheSize = calculateMemCacheSize(memCacheSizePercent);
        Log.d(TAG, "Memory cache created (size = " + memCacheSize + ")");
        memoryCache = new MemoryLruCache(this, memCacheSize);
    }

    public Bitmap get(String data) {
        Bitmap bitmap = null;

        if (memoryCache != null) {
            bitmap = memoryCache.get(data);
        }
        return bitmap;
    }

    public void put(String data, Bitmap bitmap) {
        if (data == null || bitmap == null) {
            return;
        }

        // An existing entry is never replaced, and null keys or bitmaps are ignored.
        if (memoryCache != null && memoryCache.get(data) == null) {
            memoryCache.put(data, bitmap);
        }
    }

    public static class RetainFragment extends Fragment {
        private Object retainedObject;

        public RetainFragment() {
        }

        public Object getRetainedObject() {
            return retainedObject;
        }

        public void setRetainedObject(Object object) {
            this.retainedObject = object;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Keeps this fragment, and the cache it holds, across activity recreation.
            setRetainInstance(true);
        }
    }
}
