package mobi.melteren.ott.message;

public class Profile {
	private int key;
	private String nickname;
	private String avatarUrl;
	private String bio;
	private String status;
	private DensityUrls urls;

	/**
	 * The alias argument is accepted but never stored; only avatar, urls and nickname have
	 * getters.
	 */
	public Profile(int key, String nickname, String avatar, String bio, String status, String alias, DensityUrls urls) {
		this.nickname = nickname;
		this.avatarUrl = avatar;
		this.bio = bio;
		this.status = status;
		this.key = key;
		this.urls = urls;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getAccessKey() {
		return String.valueOf(key);
	}

	public DensityUrls getUrls() {
		return urls;
	}

	public String getNickname() {
		return nickname;
	}

}
