package mobi.melteren.ott.response;

import org.b.b;
import org.b.c;

/**
 * Wraps an error reply; error code stays -1 unless both "type" and "error_code" exist.
 */
public class ErrorResponse {

    private c response;
    private String message;
    private boolean error = false;
    private int errorCode = -1;

    public ErrorResponse(c response) {
        this.response = response;
    }

    public int getErrorCode() throws b {
        if (response.h("type") && response.h("error_code"))
            this.errorCode = response.c("error_code");
        return errorCode;
    }

    public boolean isError() throws b {
        // Only the exact lowercase value "error" marks this as an error.
        if (response.h("type") && response.g("type").equals("error"))
            this.error = true;
        return error;
    }

    public String getMessage() throws b {
        if (response.h("message"))
            this.message = response.g("message");
        return message;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
