/*
 * Runs on the UI thread and passes the bitmap made by ImageLoadRunnable to the activity's
 * imageFragment, which sizes its view from it.
 */
package com.melteren.syna.view.conversation.conversationpage.addfootermessage;

class BitmapDisplayRunnable implements Runnable {
    final ImageLoadRunnable imageLoadRunnable;

    BitmapDisplayRunnable(ImageLoadRunnable imageLoadRunnable) {
        this.imageLoadRunnable = imageLoadRunnable;
    }

    @Override
    public void run() {
        imageLoadRunnable.activity.imageFragment.setImage(imageLoadRunnable.bitmap);
    }
}
