package mobi.melteren.ott.response;

import org.b.b;
import org.b.c;

/**
 * Holds a reply with no fields read; only toString uses it.
 */
public class EmptyResponse {

    private c response;
    private boolean error = false;
    private int errorCode = -1;

    public EmptyResponse(c response) throws b {
        this.response = response;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
