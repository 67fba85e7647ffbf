/*
 * Reads the Username, Timestamp, Sign and ResponseID strings from a response object; a missing key
 * makes getString throw JSONException.
 */
package mobi.melteren.ott.auth;

public class LoginResponse {
	private String username;
	private String responseId;
	private String timestamp;
	private String sign;

	public LoginResponse(org.json.JSONObject response) throws org.json.JSONException {
		username = response.getString("Username");
		timestamp = response.getString("Timestamp");
		sign = response.getString("Sign");
		responseId = response.getString("ResponseID");
	}

}
