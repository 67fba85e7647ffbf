/*
 * Wraps a server JSON object and reads its error flag, error code and message only when the
 * getters are called, caching each in a field.
 */
package mobi.melteren.ott.response;

import org.json.JSONException;
import org.json.JSONObject;

public class ErrorResponse {

    private JSONObject response;
    private String message;
    private boolean error = false;
    private int errorCode = -1;

    public ErrorResponse(JSONObject response) {
        this.response = response;
    }

    public int getErrorCode() throws JSONException {
        if (response.has("type") && response.has("error_code"))
            this.errorCode = response.getInt("error_code");
        return errorCode;
    }

    public boolean isError() throws JSONException {
        // A type other than error leaves the flag as it was; once set to true it never resets on
        // this instance.
        if (response.has("type") && response.getString("type").equals("error"))
            this.error = true;
        return error;
    }

    public String getMessage() throws JSONException {
        if (response.has("message"))
            this.message = response.getString("message");
        return message;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
