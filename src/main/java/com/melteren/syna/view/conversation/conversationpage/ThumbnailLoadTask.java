/*
 * Background bitmap loader for message thumbnails. It casts each reference to String and delegates
 * to the container's shared loadBitmap with the loader's configured size.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class ThumbnailLoadTask extends AsyncBitmapLoader {

    final ConversationContainer page;

    ThumbnailLoadTask(ConversationContainer page, Context context, int size) {
        super(context, size);
        this.page = page;
    }

    @Override
    protected Bitmap processBitmap(Object ref) {
        return ConversationContainer.loadBitmap(page, (String) ref, getImageSize());
    }
}
