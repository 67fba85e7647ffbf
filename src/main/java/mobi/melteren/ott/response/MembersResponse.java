/*
 * Wraps a server JSON object and turns its members array into a String array, alongside the same
 * lazily cached error flag and code as the other replies.
 */
package mobi.melteren.ott.response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MembersResponse {

    private JSONObject response;
    private String[] members;
    private boolean error = false;
    private int errorCode = -1;

    public MembersResponse(JSONObject response) {
        this.response = response;
    }

    public int getErrorCode() throws JSONException {
        if (response.has("type") && response.has("error_code"))
            this.errorCode = response.getInt("error_code");
        return errorCode;
    }

    public boolean isError() throws JSONException {
        if (response.has("type") && response.getString("type").equals("error"))
            this.error = true;
        return error;
    }

    public String[] getMembers() throws JSONException {
        // There is no presence check here, so a missing or non-array members key throws
        // JSONException instead of returning an empty array.
        JSONArray array = response.getJSONArray("members");
        // The array is rebuilt on every call; for ["a","b"] it has length 2.
        members = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            members[i] = array.getString(i);
        }
        return members;
    }

    @Override
    public String toString() {
        return response.toString();
    }

}
