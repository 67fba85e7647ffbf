/*
 * Wraps a server login reply and reads its error details and credentials lazily. Each getter
 * checks for its key, stores the value when found and returns the stored field, so a missing key
 * gives -1, false or null.
 */
package mobi.melteren.ott.response;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginResponse {

    private JSONObject response;
    private String username;
    private String password;
    private boolean error = false;
    private int errorCode = -1;

    public LoginResponse(JSONObject response) throws JSONException {
        this.response = response;
    }

    public int getErrorCode() throws JSONException {
        // If type is present but error_code is missing, -1 comes back even when isError reports
        // true.
        if (response.has("type") && response.has("error_code"))
            this.errorCode = response.getInt("error_code");
        return errorCode;
    }

    public boolean isError() throws JSONException {
        if (response.has("type") && response.getString("type").equals("error"))
            this.error = true;
        return error;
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

    @Override
    public String toString() {
        return response.toString();
    }

}
