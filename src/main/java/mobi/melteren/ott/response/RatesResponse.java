/*
 * Wraps a server JSON object and, when getRates is called, converts its rates array into RateItem
 * objects, one per element.
 */
package mobi.melteren.ott.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RatesResponse {

    private JSONObject response;
    private boolean error = false;
    private int errorCode = -1;

    public RatesResponse(JSONObject response) {
        this.response = response;
    }

    public RateItem[] getRates() throws JSONException {
        // A missing rates key yields an empty array rather than an exception.
        if (response.has("rates")) {
            JSONArray arrayRates = response.getJSONArray("rates");
            RateItem[] rateItems = new RateItem[arrayRates.length()];
            for (int i = 0; i <rateItems.length ; i++) {
                // Each element must hold code, title, subtitle and rate, passed to the constructor
                // in that order; a missing key throws JSONException and the partial array is
                // discarded.
                rateItems [i] = new RateItem(arrayRates.getJSONObject(i).getString("code"),arrayRates.getJSONObject(i).getString("title"),arrayRates.getJSONObject(i).getString("subtitle"),arrayRates.getJSONObject(i).getString("rate"));
            }
            return rateItems;
        } else {
            return new RateItem[0];
        }
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
