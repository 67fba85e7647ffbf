/*
 * Pairs a decoded Bitmap with width and height values supplied by the caller, which ImageLoader
 * reads from the media record, and exposes all three unchanged.
 */
package com.melteren.syna.view.tools.image.cache;

import android.graphics.Bitmap;

public class CachedBitmap {
    private Bitmap bitmap;
    private int width, height;

    public CachedBitmap(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

}
