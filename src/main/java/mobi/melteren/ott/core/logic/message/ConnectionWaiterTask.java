/*
 * Runnable that waits for the manager's transmitter field to be set and then enqueues one message
 * id on it; if it is still null after the wait, the id is dropped with no notice.
 */
package mobi.melteren.ott.core.logic.message;

class ConnectionWaiterTask implements Runnable {
    private final long messageId;
    final MessageManager manager;

    ConnectionWaiterTask(MessageManager manager, long messageId) {
        this.manager = manager;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // wait up to ten times 500 ms for the transmitter to become available
        int count = 0;
        while (manager.transmitter == null && count < 10) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            count++;
        }

        if (manager.transmitter != null) {
            manager.transmitter.enqueue(messageId);
        }
    }
}
