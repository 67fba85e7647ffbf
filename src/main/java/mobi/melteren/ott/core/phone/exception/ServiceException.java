package mobi.melteren.ott.core.phone.exception;

/**
 * A phone number the rules refuse: 1 characters other than digits, 2 a wrong length for its
 * country, 3 no country with its code, 4 a number of a kind that is not served, 5 no calling code.
 */
public class ServiceException extends Exception {

    private final int errorCode;

    public ServiceException(int errorCode) {
        super("phone number refused, error " + errorCode);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
