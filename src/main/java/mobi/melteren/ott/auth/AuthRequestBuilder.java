/*
 * Builds the JSON body of a login request from caller-supplied credentials plus values read
 * through the Android context, namely this package's version name and a device identifier.
 * buildRequest first stores the credentials in fields, and the private getters then read those
 * fields while filling the object. As a result, the fields keep the last call's username and
 * password afterwards.
 */
package mobi.melteren.ott.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class AuthRequestBuilder {
	private Context context;
	private String username;
	private String password;
	

	public AuthRequestBuilder(Context context) {
		this.context = context;
	}

	private String getDeviceId() {

		return mobi.melteren.ott.device.DeviceInfo.getDeviceId(context);
	}

	private String getPlatform() {
		return "android";
	}

	/**
	 * Looks up the running app's own package name, so the declared NameNotFoundException can only
	 * arise from that PackageManager lookup.
	 */
	private String getAppVersion() throws PackageManager.NameNotFoundException {
		PackageInfo pInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return pInfo.versionName;
	}

	private String getUsername() {
		return username;
	}

	private String getAuthenticationCode() {
		// The stored password is sent only as the output of HashUtils.md5Hex, never as the raw
		// string.
		return mobi.melteren.util.HashUtils.md5Hex(password);
	}

	private String getSign() {
		return "0";
	}

	public org.json.JSONObject buildRequest(String requestId, long timestamp, String username, String password )
			throws org.json.JSONException, NumberFormatException,
			NoSuchAlgorithmException, UnsupportedEncodingException, PackageManager.NameNotFoundException {
		// These assignments must precede the puts below, because getUsername and
		// getAuthenticationCode read the fields rather than the parameters.
		this.username=username;
		this.password=password;
		org.json.JSONObject request = new org.json.JSONObject();

		request.put("Username", getUsername());
		request.put("AuthenticationCode", getAuthenticationCode());
		request.put("RequestID", requestId);
		// The timestamp is sent as a decimal string, so 42 becomes "42".
		request.put("Timestamp", String.valueOf(timestamp));
		request.put("ClientVersion", getAppVersion());
		request.put("Platform", getPlatform());
		request.put("DeviceID", getDeviceId());

		request.put("Sign", getSign());
		return request;
	}

}
