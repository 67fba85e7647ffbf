/*
 * Loads chat images by handing each request's key, cast to a String, and the configured image size
 * to the owning fragment's loadImage, which produces the bitmap.
 */
package com.melteren.syna.view.conversation.publicchat;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class ChatImageLoader extends AsyncBitmapLoader {
    final PublicChatFragment owner;

    ChatImageLoader(PublicChatFragment fragment, Context context, int size) {
        super(context, size);
        owner = fragment;
    }

    @Override
    protected Bitmap processBitmap(Object object) {
        return owner.loadImage((String) object, getImageSize());
    }
}
