/*
 * Checked exception for transfer errors; its only constructor takes no message.
 */
package mobi.melteren.ott.core.logic.error;

public class TransferException extends Exception {



    public TransferException() {
        super();
    }

}
