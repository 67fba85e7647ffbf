/*
 * AsyncBitmapLoader subclass for MultiMessageActivity, built with a context and size that go
 * straight to the base class.
 */
package com.melteren.syna.view.message;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

/**
 * The screen's image loader, whose input is already a Bitmap.
 */
class MultiMessageImageLoader extends AsyncBitmapLoader {
    final MultiMessageActivity activity;

    MultiMessageImageLoader(MultiMessageActivity activity, Context context, int size) {
        super(context, size);
        this.activity = activity;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        // No decoding happens here: data must already be a Bitmap, or the cast throws
        // ClassCastException.
        return (Bitmap) data;
    }
}
