/*
 * Checked base exception for logic errors, built only without a message.
 */
package mobi.melteren.ott.core.logic.error;

public class LogicException extends Exception {


    public LogicException() {
        super();
    }
}
