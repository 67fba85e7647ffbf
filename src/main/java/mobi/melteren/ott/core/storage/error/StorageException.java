package mobi.melteren.ott.core.storage.error;

/**
 * Storage is not usable: reason 1 not mounted, 2 too little free space.
 */
public class StorageException extends Exception {
    private final int reason;

    public StorageException(int reason) {
        this.reason = reason;
    }

    public int getReason() {
        return reason;
    }
}
