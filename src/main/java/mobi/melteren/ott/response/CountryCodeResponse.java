package mobi.melteren.ott.response;

import org.b.b;
import org.b.c;

/**
 * Exposes only the "cc" key; the error fields are never read here.
 */
public class CountryCodeResponse {

    private c response;
    private String countryCode;
    private boolean error = false;
    private int errorCode = -1;

    public CountryCodeResponse(c response) {
        this.response = response;
    }

    public String getCountryCode() throws b {
        // Without "cc" this returns null, or an earlier cached value.
        if (response.h("cc"))
            this.countryCode = response.g("cc");
        return countryCode;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
