/*
 * Holds a server JSON object without reading any field from it; toString hands back the object's
 * JSON text.
 */
package mobi.melteren.ott.response;

import org.json.JSONObject;

public class BlankResponse {

    private JSONObject response;
    private boolean error = false;
    private int errorCode = -1;

    public BlankResponse(JSONObject response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
