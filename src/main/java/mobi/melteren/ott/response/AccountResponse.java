package mobi.melteren.ott.response;

import org.b.b;
import org.b.c;

/**
 * Wraps an account reply; fields are read on demand and cached, so absent keys yield null, false
 * or -1.
 */
public class AccountResponse {

    private c response;
    private String message;
    private String username;
    private String password;
    private String credit;
    private boolean error = false;
    private int errorCode = -1;

    public AccountResponse(c response) {
        this.response = response;
    }

    public int getErrorCode() throws b {
        if (response.h("type") && response.h("error_code"))
            this.errorCode = response.c("error_code");
        return errorCode;
    }

    public boolean isError() throws b {
        // Once set true, error stays true even if later reads find no error type.
        if (response.h("type") && response.g("type").equals("error"))
            this.error = true;
        return error;
    }

    public String getMessage() throws b {
        if (response.h("message"))
            this.message = response.g("message");
        return message;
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

    /**
     * Credit is kept as the raw string, not parsed to a number.
     */
    public String getCredit() throws b {
        if (response.h("credit"))
            this.credit = response.g("credit");
        return credit;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
