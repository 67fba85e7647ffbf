package mobi.melteren.ott.response;

import org.b.b;
import org.b.c;

/**
 * Exposes only the "rate" key, kept as a string.
 */
public class RateResponse {

    private c response;
    private String rate;
    private boolean error = false;
    private int errorCode = -1;

    public RateResponse(c response) {
        this.response = response;
    }

    public String getRate() throws b {
        if (response.h("rate"))
            this.rate = response.g("rate");
        return rate;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
