/*
 * Holds a session identifier, the owning user's id and an integer expiresIn value.
 */
package mobi.melteren.ott.auth;

public class SessionInfo {
	private String sessionId;
	private int expiresIn;
	private String userId;

	public SessionInfo(String sessionId,int expiresIn,String userId) {
		this.sessionId=sessionId;
		this.userId=userId;
		this.expiresIn= expiresIn;
	}
}
