/*
 * Runnable that asks the manager's transmitter to cancel the transfer of one message id, and does
 * nothing while no transmitter is set.
 */
package mobi.melteren.ott.core.logic.message;

class CancelTransferTask implements Runnable {
    private final long messageId;
    final MessageManager manager;

    CancelTransferTask(MessageManager manager, long messageId) {
        this.manager = manager;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if (manager.transmitter != null) {
            manager.transmitter.cancel(messageId);
        }
    }
}
