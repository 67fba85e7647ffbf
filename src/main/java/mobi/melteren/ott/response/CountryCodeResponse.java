/*
 * Wraps a server JSON object and reads the country code from its cc key only when asked.
 */
package mobi.melteren.ott.response;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodeResponse {

    private JSONObject response;
    private String countryCode;
    private boolean error = false;
    private int errorCode = -1;

    public CountryCodeResponse(JSONObject response) {
        this.response = response;
    }

    public String getCountryCode() throws JSONException {
        // When cc is absent, the previously cached value is returned, which is null on the first
        // call.
        if (response.has("cc"))
            this.countryCode = response.getString("cc");
        return countryCode;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
