package mobi.melteren.ott.response;

import org.b.a_2;
import org.b.b;
import org.b.c;

/**
 * Wraps a member list reply plus the shared error fields.
 */
public class MembersResponse {

    private c response;
    private String[] members;
    private boolean error = false;
    private int errorCode = -1;

    public MembersResponse(c response) {
        this.response = response;
    }

    public int getErrorCode() throws b {
        if (response.h("type") && response.h("error_code"))
            this.errorCode = response.c("error_code");
        return errorCode;
    }

    public boolean isError() throws b {
        if (response.h("type") && response.g("type").equals("error"))
            this.error = true;
        return error;
    }

    public String[] getMembers() throws b {
        // Unlike RatesResponse, a missing "members" key is not checked first, so the lookup may
        // throw instead of returning an empty array.
        a_2 array = response.d("members");
        // The array is rebuilt on every call, replacing the cached one.
        members = new String[array.a()];
        for (int i = 0; i < array.a(); i++) {
            members[i] = array.c(i);
        }
        return members;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
