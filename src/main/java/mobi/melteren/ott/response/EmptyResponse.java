/*
 * Keeps a server JSON object untouched; the constructor reads nothing, and toString returns the
 * stored object's JSON text.
 */
package mobi.melteren.ott.response;

import org.json.JSONException;
import org.json.JSONObject;

public class EmptyResponse {

    private JSONObject response;
    private boolean error = false;
    private int errorCode = -1;

    public EmptyResponse(JSONObject response) throws JSONException {
        this.response = response;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
