/*
 * Static helpers that identify the device, format balance amounts and call the backend. Each fetch
 * method follows one path: it checks connectivity through NetworkUtils and throws
 * NetworkErrorException when offline. Otherwise it builds a fresh ApiClient from the given version
 * or gateway string, sends one request tagged with the string from getUserAgent, and wraps the
 * returned JSONObject in a response type. The two amount formatters share addThousandSeparators,
 * getDeviceIdNumber builds on getDeviceId, and no state is kept between calls.
 */
package mobi.melteren.ott.device;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.response.AccountResponse;
import mobi.melteren.ott.response.BlankResponse;
import mobi.melteren.ott.response.CountryCodeResponse;
import mobi.melteren.ott.response.EmptyResponse;
import mobi.melteren.ott.response.ErrorResponse;
import mobi.melteren.ott.response.LoginResponse;
import mobi.melteren.ott.response.MembersResponse;
import mobi.melteren.ott.response.RateResponse;
import mobi.melteren.ott.response.RatesResponse;
import mobi.melteren.ott.response.StatusResponse;
import mobi.melteren.util.HashUtils;
import mobi.melteren.util.NetworkUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfo {
	/**
	 * Answers query for device ID.
	 * 
	 * @param context
	 *            The context to retrieve the data from.
	 * @return Returns the device ID, or the Android ID if not available.
	 * */
	public static String getDeviceId(Context context) {
		final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// The telephony identifier is read twice, once for the null test and once to return. Only
		// a null result switches to the Android ID.
		if (tm.getDeviceId() != null) {
			return tm.getDeviceId();
		} else {
			return Secure.getString(context.getContentResolver(), Secure.ANDROID_ID);
		}
	}

	/**
	 * The device ID as a number, an IMEI read as decimal and an Android ID as hex; longer values
	 * are truncated to their low 32 bits by the cast.
	 */
	public static int getDeviceIdNumber(Context context) {
		String id = getDeviceId(context);
		// A string made only of digits is parsed as decimal and anything else as hex, so "ff"
		// gives 255. An ID holding a character that is not a hex digit makes BigInteger throw
		// NumberFormatException.
		return (int) new BigInteger(id, id.matches("[0-9]+") ? 10 : 16).longValue();
	}

	/**
	 * Scales by 30000, drops the fraction with the int cast, then inserts commas, so 1.5f becomes
	 * 45000 and then "45,000". Products beyond the int range clamp to Integer.MAX_VALUE or
	 * MIN_VALUE in the cast.
	 */
	public static String formatFloatAmount(float userBalance) {
		String result;
		int intValueBalance = (int) (userBalance * 30000);
		String intResultBalance = String.valueOf(intValueBalance);
		result = addThousandSeparators(intResultBalance);
		return result;
	}

	/**
	 * Builds the agent string sent with every request: "Android_", the installed version name, an
	 * underscore, then userMessage. Version 2.1 with message "x" gives "Android_2.1_x". A failed
	 * package lookup throws NameNotFoundException, which each fetch method passes on.
	 */
	public static String getUserAgent(Context context, String userMessage) throws NameNotFoundException {
		return "Android_" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName + "_"
				+ userMessage;
	}

	/**
	 * Same scaling as formatFloatAmount after parsing the text, so "0.5" becomes 15000 and then
	 * "15,000". Float.parseFloat throws NumberFormatException on text that is not a number.
	 */
	public static String formatStringAmount(String userBalance) {
		String result;
		float floatValueBalance = Float.parseFloat(userBalance);
		int intValueBalance = (int) (floatValueBalance * 30000);
		String intResultBalance = String.valueOf(intValueBalance);
		result = addThousandSeparators(intResultBalance);
		return result;
	}

	/**
	 * Inserts a comma every three digits counted from the right, and returns strings of three
	 * characters or fewer unchanged. Each insertion point comes from the unmodified input length.
	 * This still lines up because commas go in right to left and never shift the positions to
	 * their left: "1234567" gets a comma at index 4, giving "1234,567", then at index 1, giving
	 * "1,234,567".
	 */
	private static String addThousandSeparators(String intResultBalance) {
		String result;
		if (intResultBalance.length() > 3) {
			int i = 0;
			result = intResultBalance;
			// Runs (digits-1)/3 times, so a 6-digit string gets one comma, not a leading one; a
			// leading minus sign is not counted, so "-123456" becomes "-123,456".
			while (i < (intResultBalance.replace("-", "").length() - 1) / 3) {
				int point = intResultBalance.length() - 3 - i * 3;
				result = result.substring(0, point) + "," + result.substring(point);
				i++;
			}
		} else {
			result = intResultBalance;
		}
		return result;
	}

	/**
	 * The code travels only as its MD5 hex digest, next to the phone number and the numeric device
	 * ID. Any JSON, IO or security failure from the request propagates unchanged, since nothing
	 * here catches it.
	 */
	public static LoginResponse fetchLogin(Context context, String phoneNumber, int deviceId, String code,
			String apiVersion, String userMessage)
					throws IOException, JSONException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(context)) {
			ApiClient apiClient = new ApiClient(context, apiVersion);
			JSONObject rawResponse = apiClient.requestLogin(phoneNumber, deviceId, HashUtils.md5Hex(code),
					getUserAgent(context, userMessage));
			LoginResponse loginResponse = new LoginResponse(rawResponse);
			return loginResponse;
		} else
			throw new NetworkErrorException();
	}

	/**
	 * As in fetchLogin, the code is MD5-hashed. The integer type is passed through untouched, and
	 * the reply becomes an EmptyResponse.
	 */
	public static EmptyResponse fetchDeactivate(Context context, String phoneNumber, String code, int type,
			String apiVersion, String userMessage)
					throws IOException, JSONException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(context)) {
			ApiClient apiClient = new ApiClient(context, apiVersion);
			JSONObject rawResponse = apiClient.requestDeactivate(phoneNumber, HashUtils.md5Hex(code), type,
					getUserAgent(context, userMessage));
			EmptyResponse emptyResponse = new EmptyResponse(rawResponse);
			return emptyResponse;
		} else
			throw new NetworkErrorException();
	}

	/**
	 * Sends nothing but the user agent. The gateway string is what the ApiClient is built with, in
	 * the place where login and deactivate pass an API version.
	 */
	public static CountryCodeResponse fetchCountryCode(Context context, String gateway, String userMessage)
			throws NetworkErrorException, NameNotFoundException, JSONException, IOException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(context)) {
			ApiClient apiClient = new ApiClient(context, gateway);
			JSONObject rawResponse = apiClient.requestCountryCodes(getUserAgent(context, userMessage));
			CountryCodeResponse countryCodeResponse = new CountryCodeResponse(rawResponse);
			return countryCodeResponse;
		} else
			throw new NetworkErrorException();
	}

	public static StatusResponse fetchRegister(Context context, String phoneNumber, String gateway, String userMessage)
			throws JSONException, IOException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(context)) {
			ApiClient apiClient = new ApiClient(context, gateway);
			JSONObject rawResponse = apiClient.requestRegister(phoneNumber, getUserAgent(context, userMessage));
			StatusResponse statusResponse = new StatusResponse(rawResponse);
			return statusResponse;
		} else
			throw new NetworkErrorException();
	}

	/**
	 * The code goes to requestError as given, without the MD5 step that the login, deactivate and
	 * bundle calls apply, and the reply becomes an ErrorResponse.
	 */
	public static ErrorResponse fetchProfile(Context context, String phoneNumber, String code, String gateway,
			String userMessage)
					throws JSONException, IOException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(context)) {
			ApiClient apiClient = new ApiClient(context, gateway);
			JSONObject rawResponse = apiClient.requestError(phoneNumber, code, getUserAgent(context, userMessage));
			ErrorResponse identifyResponse = new ErrorResponse(rawResponse);
			return identifyResponse;
		} else
			throw new NetworkErrorException();
	}

	/**
	 * Sends the session value with the MD5 digest of the code and returns the reply as an
	 * AccountResponse.
	 */
	public static AccountResponse fetchBundle(Context context, String session, String code, String apiVersion,
			String userMessage)
					throws IOException, JSONException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(context)) {
			ApiClient apiClient = new ApiClient(context, apiVersion);
			JSONObject rawResponse = apiClient.requestAccount(session, HashUtils.md5Hex(code), getUserAgent(context, userMessage));
			AccountResponse accountResponse = new AccountResponse(rawResponse);
			return accountResponse;
		} else
			throw new NetworkErrorException();
	}

	public static RateResponse fetchRate(Context context, String phoneNumber, String gateway, String userMessage)
			throws JSONException, IOException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(context)) {
			ApiClient apiClient = new ApiClient(context, gateway);
			JSONObject rawResponse = apiClient.requestRate(phoneNumber, getUserAgent(context, userMessage));
			RateResponse rateResponse = new RateResponse(rawResponse);
			return rateResponse;
		} else
			throw new NetworkErrorException();
	}

	public static RatesResponse fetchRates(Context context, String query, String gateway, String userMessage)
			throws IOException, JSONException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(context)) {
			ApiClient apiClient = new ApiClient(context, gateway);
			JSONObject rawResponse = apiClient.requestRates(query, getUserAgent(context, userMessage));
			RatesResponse ratesResponse = new RatesResponse(rawResponse);
			return ratesResponse;
		} else
			throw new NetworkErrorException();
	}

	public static MembersResponse fetchMembers(Context c, String phoneNumber, String accessToken, String[] numbers,
			String gateway, String userMessage)
					throws JSONException, IOException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(c)) {
			ApiClient apiClient = new ApiClient(c, gateway);
			// The access token is hashed before it is sent.
			JSONObject rawResponse = apiClient.requestMembers(numbers, phoneNumber,
					HashUtils.md5Hex(accessToken), getUserAgent(c, userMessage));
			MembersResponse membersResponse = new MembersResponse(rawResponse);
			return membersResponse;
		} else
			throw new NetworkErrorException();
	}

	/**
	 * Requests a code by call for the given number and wraps the reply in a BlankResponse.
	 */
	public static BlankResponse fetchCodeByCall(Context c, String phoneNumber, String gateway, String userMessage)
			throws JSONException, IOException, NetworkErrorException, NameNotFoundException, GeneralSecurityException {
		if (NetworkUtils.isNetworkConnected(c)) {
			ApiClient apiClient = new ApiClient(c, gateway);
			JSONObject rawResponse = apiClient.requestCodeByCall(phoneNumber, getUserAgent(c, userMessage));
			BlankResponse blankResponse = new BlankResponse(rawResponse);
			return blankResponse;
		} else
			throw new NetworkErrorException();
	}
}
