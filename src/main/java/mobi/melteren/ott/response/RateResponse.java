/*
 * Wraps a server JSON object and reads its rate key as a string on demand, caching it; a missing
 * key returns null until one has been seen.
 */
package mobi.melteren.ott.response;

import org.json.JSONException;
import org.json.JSONObject;

public class RateResponse {

    private JSONObject response;
    private String rate;
    private boolean error = false;
    private int errorCode = -1;

    public RateResponse(JSONObject response) {
        this.response = response;
    }

    public String getRate() throws JSONException {
        if (response.has("rate"))
            this.rate = response.getString("rate");
        return rate;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
