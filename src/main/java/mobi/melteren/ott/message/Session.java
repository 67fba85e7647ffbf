package mobi.melteren.ott.message;

public class Session {
	private String token;
	private String deviceKey;
	private UserData owner;

	/**
	 * The token and device key are stored but only the owner can be read back.
	 */
	public Session(String token, String deviceKey, UserData owner) {
		this.owner = owner;
		this.token = token;
		this.deviceKey = deviceKey;
	}

	public UserData getOwner() {
		return owner;
	}
}
