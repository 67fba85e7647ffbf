/*
 * Wraps one JSON object from a server reply and exposes account fields through getters that read
 * lazily. Each getter checks for its key, copies the value into a field when present, and
 * otherwise returns whatever that field already holds, so absent keys yield null, false or -1. The
 * constructor parses nothing, so malformed values surface only as JSONException from the getter
 * that reads them.
 */
package mobi.melteren.ott.response;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountResponse {

    private JSONObject response;
    private String message;
    private String username;
    private String password;
    private String credit;
    private boolean error = false;
    private int errorCode = -1;

    public AccountResponse(JSONObject response) {
        this.response = response;
    }

    public int getErrorCode() throws JSONException {
        // Both keys are required; a reply holding only error_code still returns -1.
        if (response.has("type") && response.has("error_code"))
            this.errorCode = response.getInt("error_code");
        return errorCode;
    }

    public boolean isError() throws JSONException {
        if (response.has("type") && response.getString("type").equals("error"))
            this.error = true;
        return error;
    }

    public String getMessage() throws JSONException {
        if (response.has("message"))
            this.message = response.getString("message");
        return message;
    }

    public String getUsername() throws JSONException {
        if (response.has("username"))
            this.username = response.getString("username");
        return username;
    }

    public String getPassword() throws JSONException {
        if (response.has("password"))
            this.password = response.getString("password");
        return password;
    }

    public String getCredit() throws JSONException {
        if (response.has("credit"))
            this.credit = response.getString("credit");
        return credit;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
