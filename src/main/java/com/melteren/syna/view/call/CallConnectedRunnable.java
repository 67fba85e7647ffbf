/*
 * Posted to the UI thread when the call starts recording. It switches to the in-call layout and
 * writes the peer's photo and name into the header again.
 */
package com.melteren.syna.view.call;

class CallConnectedRunnable implements Runnable {
    final CallFragment fragment;

    CallConnectedRunnable(CallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateCallLayout(1);
        fragment.showPeerPhoto(fragment.peerPhotoUri);
        fragment.peerNameView.setText(fragment.peerName);
    }
}
