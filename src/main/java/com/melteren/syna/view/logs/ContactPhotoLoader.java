/*
 * AsyncBitmapLoader whose processBitmap treats the requested data as a photo address string. It
 * decodes that address through CallLogFragment.loadContactPhoto at the loader's image size, which
 * the fragment sets from the theme's preferred list item height.
 */
package com.melteren.syna.view.logs;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class ContactPhotoLoader extends AsyncBitmapLoader {
    final CallLogFragment fragment;

    ContactPhotoLoader(CallLogFragment fragment, Context context, int imageSize) {
        super(context, imageSize);
        this.fragment = fragment;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return fragment.loadContactPhoto((String) data, getImageSize());
    }
}
