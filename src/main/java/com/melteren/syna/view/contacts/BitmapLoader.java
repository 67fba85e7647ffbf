/*
 * Image loader for the contact list that hands each request's data, cast to a String, to
 * ContactsListView.loadBitmap along with the loader's image size.
 */
package com.melteren.syna.view.contacts;

import android.content.Context;
import android.graphics.Bitmap;

import com.melteren.syna.view.tools.image.cache.AsyncBitmapLoader;

class BitmapLoader extends AsyncBitmapLoader {
    final ContactsListView owner;

    BitmapLoader(ContactsListView owner, Context context, int size) {
        super(context, size);
        this.owner = owner;
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        return ContactsListView.loadBitmap(this.owner, (String)data, this.getImageSize());
    }
}
