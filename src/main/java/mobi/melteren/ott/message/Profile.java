package mobi.melteren.ott.message;

public class Profile {
	private int key;
	private String nickname;
	private String avatarUrl;
	private String bio;
	private String status;
	private UserData settings;

	/**
	 * The alias argument is accepted but never stored; only avatar, settings and nickname have
	 * getters.
	 */
	public Profile(int key, String nickname, String avatar, String bio, String status, String alias, UserData settings) {
		this.nickname = nickname;
		this.avatarUrl = avatar;
		this.bio = bio;
		this.status = status;
		this.key = key;
		this.settings = settings;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getAccessKey() {
		return String.valueOf(key);
	}

	public UserData getSettings() {
		return settings;
	}

	public String getNickname() {
		return nickname;
	}

}
