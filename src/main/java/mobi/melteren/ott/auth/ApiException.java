/*
 * Checked exception that records an integer code alongside a message string.
 */
package mobi.melteren.ott.auth;

public class ApiException extends Exception {
	private int code;
	private String message;

	public ApiException(int code, String message) {
		this.code = code;
		this.message = message;

	}
}
