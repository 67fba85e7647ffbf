/*
 * Default StatusListener that ChatRoomManager installs. It moves each notification off the
 * caller's thread by starting a new low-priority thread per task. onStart launches three threads
 * that run with no ordering between them: a sync refresh, the initial data load and a
 * pending-message flush. onStop resets the sync status and then restarts ConnectionManager.
 */
package mobi.melteren.ott.core.logic.messaging;

import mobi.melteren.ott.core.sync.ContactSynchronizer;

class ThreadedCallback implements StatusListener {
    final ChatRoomManager facade;

    ThreadedCallback(ChatRoomManager facade) {
        this.facade = facade;
    }

    @Override
    public void onStatusChanged(String contact, int currentStatus) {
        Thread thread = new Thread(new StatusUpdateTask(this, contact, currentStatus));

        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    @Override
    public void onStart() {
        Thread thread = new Thread(new CacheRefreshTask(this));

        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();

        Thread thread2 = new Thread(new SyncTask(this));

        thread2.setPriority(Thread.MIN_PRIORITY);
        thread2.start();

        Thread thread3 = new Thread(new MessageFlushTask(this));

        thread3.setPriority(Thread.MIN_PRIORITY);
        thread3.start();
    }

    @Override
    public void onStop() {
        // Runs on the calling thread, before the restart thread is started.
        ContactSynchronizer.setSyncStatus(facade.context, 2);
        try {
            Thread thread = new Thread(new CoreStartTask(this));
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
