package com.melteren.syna.view.stickermarket;

/**
 * Runs when the sticker market opens, on a worker thread: installs the bundled default pack if it
 * is not installed yet. The tabs fetch their own lists.
 */
class InstallDefaultStickersTask implements Runnable {

    final StickerMarketActivity activity;

    InstallDefaultStickersTask(StickerMarketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DefaultStickerInstaller.installDefaultStickers(activity.getApplicationContext());
    }
}
