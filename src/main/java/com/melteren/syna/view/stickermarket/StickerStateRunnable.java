package com.melteren.syna.view.stickermarket;

/**
 * Shows a pack download's state on the details screen, on the UI thread: downloading, done
 * (installed) or failed.
 */
class StickerStateRunnable implements Runnable {

    static final int LOADING = 0;
    static final int DONE = 1;
    static final int ERROR = 2;

    final StickerDetailsFragment fragment;
    private final int state;

    StickerStateRunnable(StickerDetailsFragment fragment, int state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void run() {
        if (fragment.isAdded()) {
            fragment.showState(state);
        }
    }
}
