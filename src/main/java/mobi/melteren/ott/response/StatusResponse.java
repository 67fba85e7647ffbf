/*
 * Wraps a server status reply and reads its error flag, error code and message lazily, caching
 * each in a field that the getter returns when its key is absent.
 */
package mobi.melteren.ott.response;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse {

    private JSONObject response;
    private String message;
    private boolean error = false;
    private int errorCode = -1;

    public StatusResponse(JSONObject response) {
        this.response = response;
    }

    public int getErrorCode() throws JSONException {
        // A type key must be present too; a bare error_code is ignored and -1 is returned.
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

    @Override
    public String toString() {
        return response.toString();
    }

}
