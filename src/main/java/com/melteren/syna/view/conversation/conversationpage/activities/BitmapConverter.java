/*
 * Adapts AsyncBitmapLoader to objects that are already bitmaps: the context and size go to the
 * superclass, and processBitmap returns its input as a Bitmap with no decoding or scaling.
 */
package com.melteren.syna.view.conversation.conversationpage.activities;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class BitmapConverter extends AsyncBitmapLoader {
    final MainConversationActivity activity;

    BitmapConverter(final MainConversationActivity activity, final Context context, final int size) {
        super(context, size);
        this.activity = activity;
    }

    @Override
    protected Bitmap processBitmap(final Object data) {
        // A non-Bitmap object throws ClassCastException.
        return (Bitmap) data;
    }
}
