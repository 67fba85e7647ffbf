/*
 * Wraps a single integer result code, fixed at construction.
 */
package mobi.melteren.ott.auth;

public class ResultCode {
	private int code;
	public ResultCode(int code) {
		this.code=code;
	}
}
