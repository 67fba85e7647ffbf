/*
 * Holds a message with its AuthResult session, a numeric code, text fields and a token. Of these,
 * only the body can be read back.
 */
package mobi.melteren.ott.message;

import mobi.melteren.ott.api.auth.AuthResult;

public class Message {
	private AuthResult session;
	private int code;
	private String body;
	private String subject;
	private String sender;
	private String token;
	
	public Message(AuthResult session, int code, String body, String subject, String sender, String token) {
		this.session = session;
		this.code = code;
		this.body = body;
		this.sender = sender;
		this.subject = subject;
		this.token = token;
	}
	
	public String getBody() {
		return body;
	}
	
}
