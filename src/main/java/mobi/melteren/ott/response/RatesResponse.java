package mobi.melteren.ott.response;

import org.b.a_2;
import org.b.b;
import org.b.c;

public class RatesResponse {

    private c response;
    private boolean error = false;
    private int errorCode = -1;

    public RatesResponse(c response) {
        this.response = response;
    }

    public RateItem[] getRates() throws b {
        // A missing "rates" key yields an empty array rather than null.
        if (response.h("rates")) {
            a_2 arrayRates = response.d("rates");
            RateItem[] rateItems = new RateItem[arrayRates.a()];
            for (int i = 0; i <rateItems.length ; i++) {
                // Each entry must carry code, title, subtitle and rate, or the lookup may throw.
                rateItems [i] = new RateItem(arrayRates.b(i).g("code"),arrayRates.b(i).g("title"),arrayRates.b(i).g("subtitle"),arrayRates.b(i).g("rate"));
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
