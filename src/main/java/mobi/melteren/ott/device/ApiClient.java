package mobi.melteren.ott.device;

import android.content.Context;

import java.io.IOException;
import java.security.GeneralSecurityException;

import mobi.melteren.ott.http.RestClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the web service at the given base URL: each request posts one JSON object to its own
 * path and returns the service's JSON answer as it is.
 */
public class ApiClient {
	private final Context context;
	private final String baseUrl;

	public ApiClient(Context context, String baseUrl) {
		this.context = context;
		this.baseUrl = baseUrl;
	}

	private JSONObject post(String path, JSONObject data, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return RestClient.postWebService(context, baseUrl + path, data, userAgent);
	}

	/** Signs in with the access code (hashed by the caller); answers username and password. */
	public JSONObject requestLogin(String number, int device, String code, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return post("/login", new JSONObject().put("number", number).put("device", device).put("code", code), userAgent);
	}

	public JSONObject requestDeactivate(String number, String code, int type, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return post("/deactivate", new JSONObject().put("number", number).put("code", code).put("type", type), userAgent);
	}

	/** The caller's country, as "cc". */
	public JSONObject requestCountryCodes(String userAgent) throws JSONException, IOException, GeneralSecurityException {
		return RestClient.getWebService(context, baseUrl + "/country", userAgent);
	}

	/** Registers the number; the service sends it an access code. */
	public JSONObject requestRegister(String number, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return post("/register", new JSONObject().put("number", number), userAgent);
	}

	public JSONObject requestError(String number, String code, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return post("/charge", new JSONObject().put("number", number).put("code", code), userAgent);
	}

	/** The account of the number, given its access code (hashed by the caller). */
	public JSONObject requestAccount(String number, String code, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return post("/account", new JSONObject().put("number", number).put("code", code), userAgent);
	}

	public JSONObject requestRate(String number, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return post("/rate", new JSONObject().put("number", number), userAgent);
	}

	public JSONObject requestRates(String query, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return post("/rates", new JSONObject().put("query", query), userAgent);
	}

	public JSONObject requestMembers(String[] numbers, String number, String token, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		JSONArray list = new JSONArray();
		for (String each : numbers) {
			list.put(each);
		}
		return post("/members", new JSONObject().put("numbers", list).put("number", number).put("token", token), userAgent);
	}

	/** Asks the service to give the number's access code again, by a call. */
	public JSONObject requestCodeByCall(String number, String userAgent)
			throws JSONException, IOException, GeneralSecurityException {
		return post("/call", new JSONObject().put("number", number), userAgent);
	}
}
