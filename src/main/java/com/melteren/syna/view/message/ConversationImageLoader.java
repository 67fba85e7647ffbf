package com.melteren.syna.view.message;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

/**
 * The screen's image loader, whose input is already a Bitmap.
 */
class ConversationImageLoader extends AsyncBitmapLoader {
    final ConversationActivity activity;

    ConversationImageLoader(ConversationActivity activity, Context context, int size) {
        super(context, size);
        this.activity = activity;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return (Bitmap) data;
    }
}
