package mobi.melteren.ott.response;

import org.b.b;
import org.b.c;

/**
 * Reads fields lazily from the wrapped object; each getter caches the last value found, so a
 * missing key returns whatever was cached before, initially null or -1.
 */
public class LoginResponse {

    private c response;
    private String username;
    private String password;
    private boolean error = false;
    private int errorCode = -1;

    public LoginResponse(c response) throws b {
        this.response = response;
    }

    public int getErrorCode() throws b {
        // The error code is read only when a "type" key is also present; otherwise -1 is returned.
        if (response.h("type") && response.h("error_code"))
            this.errorCode = response.c("error_code");
        return errorCode;
    }

    public boolean isError() throws b {
        if (response.h("type") && response.g("type").equals("error"))
            this.error = true;
        return error;
    }

    public String getUsername() throws b {
        if (response.h("username"))
            this.username = response.g("username");
        return username;
    }

    public String getPassword() throws b {
        if (response.h("password"))
            this.password = response.g("password");
        return password;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
