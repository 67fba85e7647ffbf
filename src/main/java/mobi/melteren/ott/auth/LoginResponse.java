package mobi.melteren.ott.auth;

public class LoginResponse {
	private String username;
	private String responseId;
	private String timestamp;
	private String sign;

	public LoginResponse(org.b.c response) throws org.b.b {
		username = response.g("Username");
		timestamp = response.g("Timestamp");
		sign = response.g("Sign");
		responseId = response.g("ResponseID");
	}

}
