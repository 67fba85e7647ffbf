/*
 * Loads avatar bitmaps in the background: the AsyncBitmapLoader base calls processBitmap with
 * queued data, which is cast to String and passed with the loader's image size to the fragment's
 * loadAvatarBitmap.
 */
package com.melteren.syna.view.contactprofile;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class AvatarBitmapLoader
        extends AsyncBitmapLoader {
    final ContactProfileFragment fragment;

    AvatarBitmapLoader(ContactProfileFragment fragment, Context context, int size) {
        super(context, size);
        this.fragment = fragment;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return this.fragment.loadAvatarBitmap((String) data, getImageSize());
    }
}
