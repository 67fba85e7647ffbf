/*
 * Runs ChatRoomManager.loadInitialData on its own thread, started by ThreadedCallback.onStart.
 */
package mobi.melteren.ott.core.logic.messaging;

class SyncTask implements Runnable {
    final ThreadedCallback owner;

    SyncTask(ThreadedCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.facade.loadInitialData();
    }
}
