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

	private String getAppVersion() throws PackageManager.NameNotFoundException {
		PackageInfo pInfo = context.getPackageManager().getPackageInfo(
				context.getPackageName(), 0);
		return pInfo.versionName;
	}

	private String getUsername() {
		return username;
	}

	private String getAuthenticationCode() {
		return mobi.melteren.util.HashUtils.md5Hex(password);
	}

	private String getSign() {
		return "0";
	}

	public org.b.c buildRequest(String requestId, long timestamp, String username, String password )
			throws org.b.b, NumberFormatException,
			NoSuchAlgorithmException, UnsupportedEncodingException, PackageManager.NameNotFoundException {
		this.username=username;
		this.password=password;
		org.b.c request = new org.b.c();

		request.a("Username", getUsername());
		request.a("AuthenticationCode", getAuthenticationCode());
		request.a("RequestID", requestId);
		request.a("Timestamp", new StringBuilder(String.valueOf(timestamp)).toString());
		request.a("ClientVersion", getAppVersion());
		request.a("Platform", getPlatform());
		request.a("DeviceID", getDeviceId());

		request.a("Sign", getSign());
		return request;
	}

}
