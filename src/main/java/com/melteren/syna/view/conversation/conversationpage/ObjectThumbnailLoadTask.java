/*
 * Background bitmap loader for object thumbnails. It converts the reference with toString, so any
 * non-null type is accepted, and delegates to the container's loadBitmap.
 */
package com.melteren.syna.view.conversation.conversationpage;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class ObjectThumbnailLoadTask extends AsyncBitmapLoader {

    final ConversationContainer page;

    ObjectThumbnailLoadTask(ConversationContainer page, Context context, int size) {
        super(context, size);
        this.page = page;
    }

    @Override
    protected Bitmap processBitmap(Object ref) {
        return ConversationContainer.loadBitmap(page, ref.toString(), getImageSize());
    }

}
