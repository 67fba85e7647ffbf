/*
 * Describes one user's profile as strings plus a verified flag. Each field is set once in the
 * constructor and has no setter; every field except bio has a getter.
 */
package mobi.melteren.ott.auth;

public class UserProfile {
	private String userId;
	private String username;
	private String displayName;
	private String avatarUrl;
	private boolean verified;
	private String status;
	private String bio;
	private String phone;
	private String email;

	/**
	 * The int verified argument comes last, after email. Any value other than 1, such as 0 or 2,
	 * leaves the profile unverified.
	 */
	public UserProfile(String userId, String username, String displayName,
			String avatarUrl, String status, String bio, String phone,
			String email, int verified) {
		// a value of 1 marks the profile as verified
		this.verified = verified==1;
		this.userId = userId;
		this.username = username;
		this.displayName = displayName;
		this.avatarUrl = avatarUrl;
		this.status = status;
		this.bio = bio;
		this.phone = phone;
		this.email = email;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getPhone() {
		return phone;
	}

	public String getUserId() {
		return userId;
	}

	public String getEmail() {
		return email;
	}

	public String getUsername() {
		return username;
	}

	public String getStatus() {
		return status;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}
	
	public boolean isVerified() {
		return verified;
	}
}
