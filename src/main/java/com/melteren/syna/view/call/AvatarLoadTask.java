/*
 * Loads contact avatars in the background: the inherited loader passes each request object to
 * processBitmap, which casts it to a String and hands it to the call screen's photo lookup at the
 * loader's configured image size.
 */
package com.melteren.syna.view.call;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class AvatarLoadTask extends AsyncBitmapLoader{

    final CallFragment screen;
    
    
    AvatarLoadTask(CallFragment screen,Context context, int imageSize) {
        super(context, imageSize);
        this.screen = screen;
    }

    @Override
    protected Bitmap processBitmap(Object object) {
        return screen.loadContactPhoto((String)object, getImageSize());
    }
    
}
