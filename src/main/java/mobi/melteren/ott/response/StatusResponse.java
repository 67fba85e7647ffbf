package mobi.melteren.ott.response;

import org.b.b;
import org.b.c;

/**
 * Wraps a status reply; error code stays -1 unless both "type" and "error_code" exist.
 */
public class StatusResponse {

    private c response;
    private String message;
    private boolean error = false;
    private int errorCode = -1;

    public StatusResponse(c response) {
        this.response = response;
    }

    public int getErrorCode() throws b {
        if (response.h("type") && response.h("error_code"))
            this.errorCode = response.c("error_code");
        return errorCode;
    }

    public boolean isError() throws b {
        // Error flag is sticky: once true it is never reset.
        if (response.h("type") && response.g("type").equals("error"))
            this.error = true;
        return error;
    }

    public String getMessage() throws b {
        // Without "message" this returns null or the last cached message.
        if (response.h("message"))
            this.message = response.g("message");
        return message;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
