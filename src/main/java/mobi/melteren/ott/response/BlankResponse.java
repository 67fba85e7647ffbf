package mobi.melteren.ott.response;

import org.b.c;

/**
 * Same as EmptyResponse except the constructor declares no exception.
 */
public class BlankResponse {

    private c response;
    private boolean error = false;
    private int errorCode = -1;

    public BlankResponse(c response) {
        this.response = response;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
